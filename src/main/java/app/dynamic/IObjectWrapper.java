/*
 * Declares a binder interface whose abstract Stub hands its base class a fixed interface
 * descriptor.
 */
package app.dynamic;

import android.os.IInterface;

import com.google.android.gms.internal.common.zzb;

public interface IObjectWrapper extends IInterface {
	abstract class Stub extends zzb implements IObjectWrapper {
		public Stub() {
			super("com.google.android.gms.dynamic.IObjectWrapper");

		}
	}
}
