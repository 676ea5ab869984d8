/*
 * Base class for the console-driven UI tests. Before each test it reloads the seed SQL into Store
 * and creates a new Host. run sends commands to that host and collects their output. The view,
 * value and shown helpers read the host's current form, so they reflect the form left current by
 * the latest commands.
 */
package kd.scmc.mobpm;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;

import kd.bos.mvc.form.MobileFormView;
import standin.Host;
import standin.Store;

/**
 * 测试基类：每个测试从同一份种子数据开始，像控制台一样向宿主发命令
 */
public abstract class HostSession {

    protected Host host;

    @BeforeEach
    void startHost() {
        // Reloading the seed before every test keeps saves and submits made by one test from
        // reaching the next.
        Store.load("src/test/resources/seed.sql");
        host = new Host();
    }

    /**
     * 依次执行控制台命令，返回其输出（打开的表单、提示和当前表单的变化）
     */
    protected List<String> run(String... commands) {
        // The outputs of all commands are concatenated in order, and tests then slice or filter
        // the combined list.
        List<String> out = new ArrayList<>();
        for (String command : commands) {
            out.addAll(host.run(command));
        }
        return out;
    }

    protected MobileFormView view() {
        return host.current();
    }

    protected Object value(String field) {
        return view().getModel().getValue(field);
    }

    protected Object value(String field, int row) {
        return view().getModel().getValue(field, row);
    }

    /**
     * 控件当前的显示，如 "labelap4.text"、"buttonsave.visible"
     */
    protected String shown(String line) {
        return view().shown(line);
    }
}
