package ui.mall.anim;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
    public final float fromDegrees;

    public final float toDegrees;

    public final float pivotX;
    public final float pivotY;
    public final float depth;
    public final boolean reverse;

    public Camera camera;
    public float density;

    /**
     * C'tor to setup the flip animation data/configuration.
     *
     * @param context - The context of the animation
     * @param fromDegrees - The rotation in degrees to start from.
     * @param toDegrees - The degree where the animation should end.
     * @param pivotX - The x-axis pivot point.
     * @param pivotY - The y-axis pivot point.
     * @param depth - The z translation for the animation.
     * @param reverse - True when the z translation should grow over time instead of shrink.
     */
    public FlipAnimation(Context context, float fromDegrees, float toDegrees,
                         float pivotX, float pivotY, float depth, boolean reverse) {
        // Set all internal class variables with values
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.depth = depth;
        this.reverse = reverse;

        // Get the density for scaling the perspective value of the matrix.
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * The initialize method, is used to initialize / setting all data for the
     * animation.
     */
    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        // A fresh Camera is made on each initialize, and applyTransformation relies on it
        // existing.
        super.initialize(width, height, parentWidth, parentHeight);

        // Sets up objects before the animation runs.
        this.camera = new Camera();
    }

    /**
     * Called each time an animation step is to be performed.
     *
     * @param interpolatedTime A value between 0 and 1 that indicates the interpolated time for this animation step.
     * @param transformation The "reference" to the Transformation object that is being modified by this method.
     */
    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // cache the camera object
        Camera camera = this.camera;
        // use the local variables for performance reasons
        float fromDegrees = this.fromDegrees;
        float pivotX = this.pivotX;
        float pivotY = this.pivotY;
        // This matrix is overwritten on every frame by camera.getMatrix below.
        Matrix matrix = transformation.getMatrix();
        // Linear in interpolatedTime: going from 0 to 180, the value at 0.5 is 90 degrees.
        float degree = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);

        // save and restore keep each frame's translate and rotate from piling onto the next.
        camera.save();

        // The reverse flag decides whether the z translation grows or shrinks over time.
        if (reverse) {
            // With depth 100 at 0.25, z is 25 when reversed and 75 otherwise.
            camera.translate(0f, 0f, depth * interpolatedTime);
        } else {
            camera.translate(0f, 0f, depth * (1f - interpolatedTime));
        }
        camera.rotateY(degree);
        camera.getMatrix(matrix);
        camera.restore();

        final float[] mValues = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        matrix.getValues(mValues);
        // Index 6 is the x perspective term. Dividing it by density keeps the flip from looking
        // more skewed on denser screens; density 3 cuts it to a third.
        mValues[6] = mValues[6] / density;
        matrix.setValues(mValues);

        // Pre-concat the matrix so that the translation will be applied to the
        // transform (concat) the matrix with a preTranslate (moves it the the given offset).
        matrix.preTranslate(-pivotX, -pivotY);

        // Post-concat the matrix to translate back to the center w/ our concat's.
        matrix.postTranslate(pivotX, pivotY);
    }
}
