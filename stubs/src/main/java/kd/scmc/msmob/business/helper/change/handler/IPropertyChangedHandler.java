// Stand-in for the host platform's field change handler of a mobile bill page.
package kd.scmc.msmob.business.helper.change.handler;

import kd.scmc.msmob.business.helper.change.context.PropertyChangedContext;

public interface IPropertyChangedHandler {

    void onPropertyChanged(PropertyChangedContext context);
}
