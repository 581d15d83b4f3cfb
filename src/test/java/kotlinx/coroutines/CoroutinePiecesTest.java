/*
 * Checks CompletableDeferreds and MainDispatcher against a main dispatcher that this class
 * supplies. Factory hands out the one static MAIN for every load, and its Dispatcher runs each
 * block inline. The class setup turns the fast service lookup off before the tests and clears it
 * afterwards.
 */
package kotlinx.coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;

import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class CoroutinePiecesTest {

    /**
     * Static and returned by every Factory load; a test's change to its immediate persists for
     * later tests.
     */
    static final Dispatcher MAIN = new Dispatcher();

    /** The main dispatcher, found through META-INF/services like kotlinx-coroutines-android's. */
    public static final class Factory implements MainDispatcherFactory {
        public int getLoadPriority() {
            return 0;
        }

        public MainCoroutineDispatcher createDispatcher(List<? extends MainDispatcherFactory> all) {
            return MAIN;
        }

        public String hintOnError() {
            return null;
        }
    }

    static final class Dispatcher extends MainDispatcher {
        /**
         * Starts as the dispatcher itself until a test assigns another.
         */
        MainDispatcher immediate = this;

        public MainDispatcher getImmediate() {
            return immediate;
        }

        /**
         * Runs the block at once on the calling thread; the context is ignored.
         */
        public void dispatch(CoroutineContext context, Runnable block) {
            block.run();
        }
    }

    @BeforeClass
    public static void useServiceLoader() {
        // android.os.Build is on the class path, so kotlinx would look only for Android's factory
        System.setProperty("kotlinx.coroutines.fast.service.loader", "false");
    }

    /**
     * Clears the property so test classes run later in the same JVM see the default lookup again.
     */
    @AfterClass
    public static void restore() {
        System.clearProperty("kotlinx.coroutines.fast.service.loader");
    }

    @Test
    public void deferredUnderItsParentCompletesFromAResult() {
        Job parent = JobKt.Job(null);
        CompletableDeferred child = CompletableDeferreds.create(parent);
        CompletableDeferred orphan = CompletableDeferreds.createWithDefaults(parent, 1, null);
        // orphan, made with the same parent through createWithDefaults, must not be listed among
        // the parent's children.
        assertEquals(List.of(child), SequencesKt.toList(parent.getChildren()));

        assertTrue(CompletableDeferreds.completeWith(child, "done"));
        assertEquals("done", child.getCompleted());
        IllegalStateException failure = new IllegalStateException("failed");
        // The failed Result must leave the deferred failed with that very exception, compared by
        // identity.
        assertTrue(CompletableDeferreds.completeWith(orphan, ResultKt.createFailure(failure)));
        assertSame(failure, orphan.getCompletionExceptionOrNull());
        // A deferred that is already complete refuses another completion.
        assertFalse(CompletableDeferreds.completeWith(orphan, "late"));
    }

    @Test
    public void mainDispatcherNamesAndNodeList() {
        // A distinct immediate lets the two names differ; it stays set on the static MAIN after
        // this test.
        MAIN.immediate = new Dispatcher();
        assertEquals("Dispatchers.Main", MAIN.mainName());
        assertEquals("Dispatchers.Main.immediate", MAIN.immediate.mainName());
        assertNull(new Dispatcher().mainName());
        // Four gives back MAIN itself rather than a new dispatcher, while zero is rejected.
        assertSame(MAIN, MAIN.limitedParallelism(4));
        assertThrows(IllegalArgumentException.class, () -> MAIN.limitedParallelism(0));
    }
}
