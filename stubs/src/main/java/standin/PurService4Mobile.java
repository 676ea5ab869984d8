// Stand-in for the host's purchase service for mobile pages: applies changes to a bill, adds and removes its lines; nothing is recalculated.
package standin;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.scmc.msmob.common.enums.BillStatusEnum;

public final class PurService4Mobile {

    private PurService4Mobile() {
    }

    /** A new bill: its id, status saved, today's date and the time it is made. */
    public static DynamicObject createNewData4Mob(DynamicObject bill) {
        if (bill.getPkValue() == null) {
            bill.set("id", DB.genLongId(bill.getDynamicObjectType().getName()));
        }
        Calendar today = Calendar.getInstance();
        bill.set("createtime", today.getTime());
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        bill.set("biztime", today.getTime());
        bill.set("billstatus", BillStatusEnum.SAVE.getValue());
        return bill;
    }

    /** Each change ("field", "entryId", "value", "entryKey"): a header field for entry id 0, else the field of the entry row with that id. */
    public static DynamicObject propChanged4Mob(DynamicObject bill, List<Map<String, Object>> changes) {
        for (Map<String, Object> change : changes) {
            String field = (String) change.get("field");
            Object entryId = change.get("entryId");
            if (Long.valueOf(0L).equals(entryId)) {
                bill.set(field, change.get("value"));
                continue;
            }
            String entryKey = (String) change.get("entryKey");
            for (DynamicObject line : bill.getDynamicObjectCollection(entryKey)) {
                if (entryId.equals(line.getPkValue())) {
                    line.set(field.substring(entryKey.length() + 1), change.get("value"));
                }
            }
        }
        return bill;
    }

    /** Adds the lines of these ids that the bill does not have yet. */
    public static DynamicObject addRow4Mob(DynamicObject bill, String entryKey, List<Long> entryIds) {
        DynamicObjectCollection lines = bill.getDynamicObjectCollection(entryKey);
        for (Long entryId : entryIds) {
            if (lines.stream().noneMatch(line -> entryId.equals(line.getPkValue()))) {
                DynamicObject line = lines.addNew();
                line.set("id", entryId);
                line.set("seq", lines.size());
            }
        }
        return bill;
    }

    public static DynamicObject deleteRow4Mob(DynamicObject bill, String entryKey, List<Long> entryIds) {
        bill.getDynamicObjectCollection(entryKey).removeIf(line -> entryIds.contains(line.getPkValue()));
        return bill;
    }
}
