/*
 * Plays a 3D flip over the activity content. In entering mode it flips in from 90 to 0 degrees
 * around a center passed in the intent. In exiting mode it flips out from 0 to -90 degrees around
 * the content's middle, then ExitAnimationListener launches intent. Set intent before an exit
 * start, and host before an enter start, or the listeners fail or skip their work.
 */
package reveal;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;

import ui.mall.anim.FlipAnimation;

public class RevealController
{
    public static final String EXTRA_CENTER_X = "extra_center_x";
    public static final String EXTRA_CENTER_Y = "extra_center_y";

	public final AppCompatActivity activity;
	public final boolean entering;

	public RevealHost host;
	public Intent intent;

	public RevealController(AppCompatActivity activity, boolean entering)
	{
		this.activity = activity;
		this.entering = entering;
	}

	// метод для создания анимации
	public final FlipAnimation createRevealAnimation(ViewGroup view, float fromDegrees, float toDegrees, int centerX, int centerY, boolean reverse)
	{
		FlipAnimation anim = new FlipAnimation(view.getContext(), fromDegrees, toDegrees, centerX, centerY, 310.0f, reverse);
		// Each flip lasts 600 ms; fill-after keeps the end angle, so the content stays rotated
		// once the flip ends.
		anim.setDuration(600L);
		anim.setFillAfter(true);
		return anim;
	}

	public void start()
	{
		if (entering)
		{
			// -1 marks a missing extra; without both extras nothing is animated and the content's
			// visibility is left as is.
			int centerX = activity.getIntent().getIntExtra(EXTRA_CENTER_X, -1);
			int centerY = activity.getIntent().getIntExtra(EXTRA_CENTER_Y, -1);

			if (centerX >= 0 && centerY >= 0)
			{
				ViewGroup content = activity.findViewById(android.R.id.content);
				content.setVisibility(View.VISIBLE);

				// Объект анимации для плавного поворота на 90 градусов
				Animation animation = createRevealAnimation(content, 90.0f, 0.0f, centerX, centerY, false);
				animation.setInterpolator(new DecelerateInterpolator());
				animation.setAnimationListener(new EnterAnimationListener(this));

				// Запускаем анимацию
				content.startAnimation(animation);
			}
		}
		else
		{
			ViewGroup content = activity.findViewById(android.R.id.content);

			// Before layout the size is 0, which puts the center at 0, 0; the same center is
			// passed on in the next intent.
			int width = content.getWidth();
			int height = content.getHeight();
			int finishX = width / 2;
			int finishY = height / 2;

			// Объект анимации для плавного поворота на 90 градусов
			Animation animation = createRevealAnimation(content, 0.0f, -90.0f, finishX, finishY, true);
			animation.setInterpolator(new AccelerateInterpolator());
			animation.setAnimationListener(new ExitAnimationListener(this, finishX, finishY));

			// Запускаем анимацию
			content.startAnimation(animation);
		}
	}

	public interface RevealHost
	{

	}

	public abstract static class BaseAnimationListener implements Animation.AnimationListener
	{
		@Override
		public void onAnimationRepeat(Animation animation) {}
	}
}
