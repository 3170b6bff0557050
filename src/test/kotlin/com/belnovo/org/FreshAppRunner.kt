package com.belnovo.org

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Gives each test method a sandbox of its own, so the app's singletons (Logic, AuthSystem, Hawk...)
 * start fresh in every test, as in a new process. Robolectric reuses a sandbox for equal
 * instrumentation configurations; a per-method name among the classes not to acquire (no such
 * class exists) makes each configuration unique. @BeforeClass runs once per sandbox, i.e. per test.
 */
class FreshAppRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquireClass("fresh.sandbox.for." + method.declaringClass.name + "." + method.name).build()
}
