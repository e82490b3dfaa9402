package com.share.aloo;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import java.lang.reflect.Method;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs the app's tests under Robolectric: starts the backend server once per JVM (its classes stay out of
 * the sandbox, so tests and app share one server) and creates the manifest's content providers before
 * each test, as the device does at app start.
 */
public class AppTestRunner extends RobolectricTestRunner {
    static {
        // Runs once per JVM, when the runner class loads and before any test is set up.
        backend.Backend.start();
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes under "backend." come from the normal class loader, so every sandbox sees the
        // same static server state.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend.")
                .build();
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return Providers.class;
    }

    public static class Providers extends DefaultTestLifecycle {
        @Override
        public void beforeTest(Method method) {
            try {
                Application app = RuntimeEnvironment.getApplication();
                ProviderInfo[] providers = app.getPackageManager()
                        .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
                // providers is null when the manifest declares none; the empty array then skips
                // the loop.
                for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
                    // Builds each provider and calls onCreate with the manifest's ProviderInfo, so
                    // its authority matches the declared one.
                    Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
                }
            } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
                // A missing provider class or a failed package lookup fails the test instead of
                // letting it run without providers.
                throw new IllegalStateException(e);
            }
        }
    }
}
