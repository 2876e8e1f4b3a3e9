package com.tordelio.stubs.robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.runners.model.FrameworkMethod;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.TestEnvironment;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Stand-in for the platform step that creates the manifest's content providers before
 * Application.onCreate (FirebaseInitProvider, FacebookInitProvider). Robolectric 4.18 has the step
 * but leaves it off; this runner turns it on. A phone runs each app start in a new process, while
 * Robolectric keeps one per test class: ML Kit's process-wide context, which its init provider
 * sets once, is emptied before each test as a new process has it, and so is the picture in front of
 * the camera stand-in.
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

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Class<?> mlKitContext = sandbox.getRobolectricClassLoader().loadClass("com.google.mlkit.common.sdkinternal.MlKitContext");
        for (Field field : mlKitContext.getDeclaredFields()) {
            if (field.getType() == AtomicReference.class) {
                field.setAccessible(true);
                ((AtomicReference<?>) field.get(null)).set(null);
            }
        }
        Field picture = sandbox.getRobolectricClassLoader().loadClass("com.tordelio.stubs.camera.ShadowBackCamera").getDeclaredField("picture");
        picture.setAccessible(true);
        picture.set(null, null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
