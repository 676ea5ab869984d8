/*
 * Checks that ChangeStatusEnum.getName maps the value "B" to its name and returns null for an
 * unknown value.
 */
package kd.scmc.mobpm.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import kd.scmc.mobpm.common.enums.ChangeStatusEnum;

class EnumsTest {

    @Test
    void changeStatusNameByValue() {
        assertEquals("变更中", ChangeStatusEnum.getName("B"));
        assertNull(ChangeStatusEnum.getName("X"));
    }
}
