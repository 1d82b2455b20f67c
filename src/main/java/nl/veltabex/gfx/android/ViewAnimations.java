/*
 * Gives a view an entry animation: a 100 ms fade-in together with a 500 ms slide back to its
 * place. The slide starts at an offset of xp and yp, taken as fractions of the view's own size,
 * and the set shares one interpolator.
 */
package nl.veltabex.gfx.android;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class ViewAnimations
{
	public static void animateIn(final View v, float xp, float yp)
	{
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(100);
		set.addAnimation(animation);

		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				xp,
				Animation.RELATIVE_TO_SELF,
				0.0f,
				Animation.RELATIVE_TO_SELF,
				yp,
				Animation.RELATIVE_TO_SELF,
				0.0f);
		animation.setDuration(500);
		set.addAnimation(animation);
		v.setAnimation(set);
	}
}
