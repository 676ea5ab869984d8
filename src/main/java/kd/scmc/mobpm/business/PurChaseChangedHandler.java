/*
 * Forwards a property change made in a mobile purchase form to the purchase service's
 * propChanged4Mob. It then puts the bill that call returns back into the context as the new
 * calculated result. The change is described by one map keyed by the four constants below, sent in
 * a one-element list.
 */
package kd.scmc.mobpm.business;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.scmc.msmob.business.helper.change.context.PropertyChangedContext;
import kd.scmc.msmob.business.helper.change.handler.IPropertyChangedHandler;

/**
 * PurChaseChangedHandler: 采购相关单据变更
 */
public class PurChaseChangedHandler implements IPropertyChangedHandler {

    /**
     * Map keys read by the remote propChanged4Mob call.
     */
    private static final String FIELD = "field";

    private static final String ENTRY_ID = "entryId";

    private static final String VALUE = "value";

    private static final String ENTRY_KEY = "entryKey";

    @Override
    public void onPropertyChanged(PropertyChangedContext context) {

        List<Map<String, Object>> pcParamList = new ArrayList<>(16);
        Map<String, Object> pcParamMap = new HashMap<>();

        DynamicObject calculatedResult = context.getCalculatedResult();
        // A header field is sent with its plain field name and entry id 0L. An entry field is sent
        // as "entry.field" with the primary key of the changed row.
        if (context.isMain()) {
            pcParamMap.put(FIELD, context.getPcFieldName());
            pcParamMap.put(ENTRY_ID, 0L);
            pcParamMap.put(VALUE, context.getNewValue());
            pcParamMap.put(ENTRY_KEY, context.getPcEntryName());
        } else {
            // The row index must fall inside the entry collection of the calculated bill.
            DynamicObject changeEntity = calculatedResult
                    .getDynamicObjectCollection(context.getPcEntryName()).get(context.getRowIndex());
            // 单据体变更
            pcParamMap.put(FIELD, context.getPcEntryName() + "." + context.getPcFieldName());
            pcParamMap.put(ENTRY_ID, changeEntity.getPkValue());
            pcParamMap.put(VALUE, context.getNewValue());
            pcParamMap.put(ENTRY_KEY, context.getPcEntryName());
        }
        pcParamList.add(pcParamMap);

        // 处理远程调用结果
        DynamicObject object = (DynamicObject) DispatchServiceHelper.invokeBizService("scmc", "pm", "PurService4Mobile",
                "propChanged4Mob", new Object[]{calculatedResult, pcParamList});
        context.setCalculatedResult(object);
    }
}
