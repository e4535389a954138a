/*
 * Holds the timer state shared by the web view client: one lazily made Handler for delayed
 * runnables, a timeout length, and a lazily made Boolean flag that the clients set.
 */
package app.webpage;

import android.os.Handler;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TimerViewModel extends ViewModel {

  public final Lazy handler = kotlin.LazyKt.lazy(HandlerFactory.INSTANCE);
  /**
   * 120000 ms is two minutes.
   */
  public long timeoutMillis = 120000L;
  public final Lazy loadingState = kotlin.LazyKt.lazy(LiveDataFactory.INSTANCE);

  /**
   * A null token removes every pending callback and message on this handler.
   */
  public final void cancelTimer() {
    ((Handler) handler.getValue()).removeCallbacksAndMessages(null);
  }

  @Override
  public void onCleared() {
    cancelTimer();
  }

  public final MutableLiveData<Boolean> getLoadingState() {
    return (MutableLiveData<Boolean>) loadingState.getValue();
  }

  public static final TimerCompanion Companion = new TimerCompanion(null);

  public static final class TimerCompanion {

    public TimerCompanion(DefaultConstructorMarker marker) {
    }
  }
}
