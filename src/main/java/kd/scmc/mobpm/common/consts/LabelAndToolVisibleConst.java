/*
 * Keys of status labels and toolbar buttons whose visibility a basic bill page switches.
 */
package kd.scmc.mobpm.common.consts;

/**
 * LabelAndToolVisibleConst: 基础单据界面Label字段与标签是否可见工具栏按钮是否可见常量
 *
 */
public class LabelAndToolVisibleConst {
	
	//标签
    public static final String LABEL_SAVE = "labelsave";
    /**
     * Labels and buttons do not pair one to one: close has a label only, while unsubmit, unaudit,
     * delete and push have buttons only.
     */
    public static final String LABEL_SUBMIT = "labelsubmit";
    public static final String LABEL_AUDIT = "labelaudit";
    public static final String LABEL_CLOSE = "labelclose";
    //按钮
    public static final String BUTTON_SAVE = "buttonsave";
    public static final String BUTTON_SUBMIT = "buttonsubmit";
    public static final String BUTTON_UNSUBMIT = "buttonunsubmit";
    public static final String BUTTON_AUDIT = "buttonaudit";
    public static final String BUTTON_UNAUDIT = "buttonunaudit";
    public static final String BUTTON_DELETE = "buttondelete";
    public static final String BUTTON_PUSH = "buttonpush";
    
}
