package com.tordelio.stubs.robolectric;

import org.junit.runners.model.FrameworkMethod;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.TestEnvironment;

/**
 * Stand-in for the platform step that creates the manifest's content providers before
 * Application.onCreate (FirebaseInitProvider, FacebookInitProvider). Robolectric 4.18 has the step
 * but leaves it off; this runner turns it on.
 */
public class ManifestProvidersRunner extends RobolectricTestRunner {
    public ManifestProvidersRunner(Class<?> testClass) throws Exception {
        super(testClass);
    }

    @Override
    protected AndroidSandbox getSandbox(FrameworkMethod method) {
        AndroidSandbox sandbox = super.getSandbox(method);
        TestEnvironment environment = sandbox.getTestEnvironment();
        try {
            environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return sandbox;
    }
}
