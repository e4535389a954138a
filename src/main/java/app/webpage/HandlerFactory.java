/*
 * Shared zero-argument function that the timer's lazy calls once to create a Handler on the Looper
 * of the calling thread.
 */
package app.webpage;

import android.os.Handler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HandlerFactory extends Lambda implements Function0 {

  public static final HandlerFactory INSTANCE = new HandlerFactory();

  public HandlerFactory() {
    super(0);
  }

  @Override
  public Object invoke() {
    return new Handler();
  }
}
