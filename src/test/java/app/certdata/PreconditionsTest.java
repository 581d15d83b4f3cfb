/*
 * Unit checks of the Preconditions guards and the ObjectUtil helpers: valid values come back
 * unchanged, and invalid ones throw the expected exception type with the given message.
 */
package app.certdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import state.StateFlag;

@RunWith(RobolectricTestRunner.class)
public class PreconditionsTest {

    @Test
    public void checksPassValuesAndThrowWithTheMessage() {
        Preconditions.checkArgument(true);
        assertThrows(IllegalArgumentException.class, () -> Preconditions.checkArgument(false));
        assertEquals("id", Preconditions.checkNotEmpty("id", "no id"));
        assertEquals("no id", assertThrows(IllegalArgumentException.class,
                () -> Preconditions.checkNotEmpty("", "no id")).getMessage());
        Object value = new Object();
        assertSame(value, Preconditions.checkNotNull(value));
        assertEquals("null reference", assertThrows(NullPointerException.class,
                () -> Preconditions.checkNotNull(null)).getMessage());

        // With the shared StateFlag clear, the state check passes; with it set, the check throws
        // with the given message.
        Preconditions.checkSdkState("busy");
        StateFlag.set(true);
        try {
            assertEquals("busy", assertThrows(IllegalStateException.class,
                    () -> Preconditions.checkSdkState("busy")).getMessage());
        } finally {
            // StateFlag is static, so it is reset in finally; otherwise a failed assertion would
            // leave it set for later tests.
            StateFlag.set(false);
        }
    }

    @Test
    public void objectUtilComparesAndDescribes() {
        // A separate String instance shows that equality is decided by equals, not by reference.
        assertTrue(ObjectUtil.equal("a", new String("a")));
        assertFalse(ObjectUtil.equal(null, "a"));

        class Foo {
        }
        // The helper names the local class by its simple name and prints a null value as null.
        assertEquals("Foo{a=1, b=null}",
                ObjectUtil.toStringHelper(new Foo()).add("a", 1).add("b", null).toString());
    }
}
