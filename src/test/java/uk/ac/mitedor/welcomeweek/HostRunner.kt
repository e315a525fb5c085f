package uk.ac.mitedor.welcomeweek

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric as the host: like Android, it creates the content providers that the manifest
 * declares (androidx.startup for WorkManager, Firebase, the FileProvider) before the
 * application's onCreate, which Robolectric leaves off by default; and each test is a new process,
 * so the app's singletons are emptied (Robolectric keeps classes loaded between tests).
 */
class HostRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        // a new process: the app's singletons start empty
        for (name in SINGLETONS) {
            val type = runCatching { sandbox.robolectricClassLoader.loadClass(name) }.getOrNull() ?: continue
            val field = type.getDeclaredField(if (name.endsWith("WebService")) "inst" else "instance")
            field.isAccessible = true
            field.set(null, null)
        }
        // and so does the lifecycle library's factory of AndroidViewModels, which keeps the first Application
        sandbox.robolectricClassLoader.loadClass("androidx.lifecycle.ViewModelProvider\$AndroidViewModelFactory")
            .getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    companion object {
        val SINGLETONS = listOf("MyLiverpoolRepo", "MyLiverpoolWebService", "database.MyLiverpoolDatabase",
            "checklists.database.CheckDatabase", "library.repo.NewLibraryRepo", "library.repo.LibraryRepo",
            "notifications.NotificationManager", "data.UserInfo", "calendar.CalendarSync", "analytics.Analytics")
            .map { "uk.ac.mitedor.myliverpool.$it" }
    }
}
