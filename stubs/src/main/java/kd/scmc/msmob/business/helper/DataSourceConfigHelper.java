// Stand-in for the host platform's data source config of a mobile page: which bill entry a mobile entry shows.
package kd.scmc.msmob.business.helper;

import java.util.Map;

public class DataSourceConfigHelper {

    public static String getPcEntryKey(Map<String, String> dataSourceConfig, String entryKey) {
        return dataSourceConfig.getOrDefault(entryKey, entryKey);
    }
}
