/*
 * Receiver interface that Analytics calls once per event or error.
 */
package app.logger;

import app.logging.BaseEvent;
import app.logging.ErrorEvent;

public interface LoggerClient {
    void onError(ErrorEvent error);

    void onEvent(BaseEvent event);
}
