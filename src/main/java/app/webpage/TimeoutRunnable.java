/*
 * Posted after a page finishes; when it fires, it clears any other pending callbacks and marks the
 * loading flag true.
 */
package app.webpage;

public final class TimeoutRunnable implements Runnable {

  public final TimerViewModel viewModel;

  public TimeoutRunnable(TimerViewModel timerViewModel) {
    viewModel = timerViewModel;
  }

  @Override
  public final void run() {
    viewModel.cancelTimer();
    viewModel.getLoadingState().setValue(true);
  }
}
