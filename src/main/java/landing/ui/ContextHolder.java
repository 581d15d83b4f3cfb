/*
 * Plain holder that pairs a Context with a LandingViewBinder; both fields are public and can be
 * reassigned.
 */
package landing.ui;

import android.content.Context;

public class ContextHolder {
    public Context context;
    public LandingViewBinder viewBinder;

    public ContextHolder(Context context, LandingViewBinder viewBinder) {
        this.context = context;
        this.viewBinder = viewBinder;
    }
}
