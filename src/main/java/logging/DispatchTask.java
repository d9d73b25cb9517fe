/*
 * Runnable that defers one call chosen by kind: 0 logs the argument string through the target
 * Logger at PersistentLog.defaultLevel, 1 hands target and argument to Ik.a, and any other value
 * hands them to na_2.a.
 */
package logging;

import app.guru.persistent.log.PersistentLog;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.Ik;
import com.inmobi.media.lk_2;
import com.inmobi.media.na_2;

import java.util.logging.Logger;

public final class DispatchTask implements Runnable {

	public final int kind;

	public final Object target;

	public final Object argument;

	public DispatchTask(int kind, Object target, Object argument) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public void run() {
		switch (kind) {
			case 0:
				((Logger)target).log(
						PersistentLog.defaultLevel,
						(String)argument);
				return;
			case 1:
				Ik.a((Ik) target, (lk_2) argument);
				return;
			// Every kind other than 0 and 1 lands here, so mismatched target or argument types
			// make the casts throw ClassCastException.
			default:
				na_2.a((na_2) target, (AdMetaInfo) argument);
				return;
		}
	}
}
