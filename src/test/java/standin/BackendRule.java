package standin;

import org.junit.rules.ExternalResource;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Starts the backend stand-in (and the Juhe bank-card stand-in), empties it before each test, and runs the app's background
 * requests on the calling thread, so that a test's answers reach the main looper in order.
 */
public class BackendRule extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() {
        server = BackendServer.start();
        JuheServer.start();
        server.reset();
        Func1<Scheduler, Scheduler> immediate = new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.immediate();
            }
        };
        RxJavaHooks.setOnIOScheduler(immediate);
        RxJavaHooks.setOnNewThreadScheduler(immediate);
    }

    @Override
    protected void after() {
        RxJavaHooks.reset();
    }
}
