/*
 * Shared zero-argument function that the timer's lazy calls once to create the loading flag, whose
 * value is null until first set.
 */
package app.webpage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LiveDataFactory extends Lambda implements Function0 {

  public static final LiveDataFactory INSTANCE = new LiveDataFactory();

  public LiveDataFactory() {
    super(0);
  }

  @Override
  public Object invoke() {
    return new androidx.lifecycle.MutableLiveData<Boolean>();
  }
}
