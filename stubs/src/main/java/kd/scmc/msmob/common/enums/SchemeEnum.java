// Stand-in for the host platform's scheme names: the reserved name of the recent scheme.
package kd.scmc.msmob.common.enums;

public enum SchemeEnum {
    RECENT_SCHEME_NAME("最近方案");

    private final String name;

    SchemeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
