package kotlinx.coroutines;

/**
 * A job state that is active or not and holds its node list.
 */
public interface i0_2 {
    boolean isActive();

    z0_2 a();
}
