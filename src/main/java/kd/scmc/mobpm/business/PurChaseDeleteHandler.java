/*
 * Sends the primary key of a deleted entry row to the purchase service's deleteRow4Mob, along with
 * the entry key and the current calculated bill. The bill returned by that call is stored back
 * into the context.
 */
package kd.scmc.mobpm.business;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.scmc.msmob.business.helper.change.context.RowDeletedContext;
import kd.scmc.msmob.business.helper.change.handler.IEntryRowDeletedHandler;

/**
 * PurChaseDeleteHandler: 采购相关单据删除行
 */
public class PurChaseDeleteHandler implements IEntryRowDeletedHandler {

    @Override
    public void onEntryRowDeleted(RowDeletedContext context) {
        DynamicObject calculatedResult = context.getCalculatedResult();
        String pcEntryKey = context.getPcEntryKey();
        // The cast expects the primary key to be a Long. The single id is wrapped in a list
        // because the remote call takes a list of ids.
        Long entryId = (Long) context.getDeletedEntry().getPkValue();
        List<Long> entryIdList = new ArrayList<>(12);
        entryIdList.add(entryId);

        calculatedResult = (DynamicObject) DispatchServiceHelper.invokeBizService("scmc", "pm",
                "PurService4Mobile", "deleteRow4Mob",
                new Object[]{calculatedResult, pcEntryKey, entryIdList});
        context.setCalculatedResult(calculatedResult);
    }
}
