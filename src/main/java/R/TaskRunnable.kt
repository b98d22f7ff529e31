package R

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.lifecycle.ac_2
import emoji.EmojiFontLoader
import emoji.EmojiMetadataRepo
import support.LoaderSupport
import tasks.DeferredAction
import tasks.PendingRunnableHolder
import tracing.TraceSection
import typeface.TypefaceFactory

/** Runs the task selected by [kind] on [target]. */
class TaskRunnable(val target: Any, val kind: Int) : Runnable {

    /**
     * The kind decides how target is cast, so a target of the wrong type throws ClassCastException
     * here.
     */
    override fun run() {
        when (kind) {
            1 -> {
                target as RippleHostView
                RippleHostView.a(target)
            }
            2 -> {
                target as TextInputServiceAndroid
                TextInputServiceAndroid.a(target)
            }
            3 -> {
                target as View
                val imm = target.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(target, 0)
            }
            4 -> {
                // ON_PAUSE is sent first. ON_STOP follows only once c is true, whether it was set
                // in this run or an earlier one.
                target as ac_2
                if (target.b == 0) {
                    target.c = true
                    target.f.c(androidx.lifecycle.o.ON_PAUSE)
                }
                if (target.a == 0 && target.c) {
                    target.f.c(androidx.lifecycle.o.ON_STOP)
                    target.d = true
                }
            }
            5 -> {
                target as PendingRunnableHolder
                target.pendingRunnable?.run()
                // Cleared after running, so the same runnable cannot run again on a later call.
                target.pendingRunnable = null
            }
            6 -> {
                target as DeferredAction
                DeferredAction.execute(target)
            }
            0 -> {
                try {
                    // From Android S the vibrator comes from VibratorManager, and earlier releases
                    // use the deprecated service. The target must be an AppRepository in both
                    // cases.
                    val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        val vm = (target as AppRepository).app.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                        vm.defaultVibrator
                    } else {
                        @Suppress("DEPRECATION")
                        (target as AppRepository).app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    }
                    if (vibrator.hasVibrator()) {
                        // Two full-amplitude 150 ms pulses with a 100 ms gap, 400 ms in all.
                        // Repeat index -1 plays the pattern once.
                        val pattern = longArrayOf(0, 150, 100, 150)
                        val amplitudes = intArrayOf(0, 255, 0, 255)
                        vibrator.vibrate(VibrationEffect.createWaveform(pattern, amplitudes, -1))
                    } else {
                        Log.w("Elrozo", "\u26a0\ufe0f Device has no vibrator")
                    }
                } catch (e: Exception) {
                    // Failures are only logged, so a missing or denied vibrator never throws out
                    // of run.
                    Log.e("Elrozo", "\u274c Vibration error: ${e.message}")
                }
            }
            else -> {
                target as EmojiFontLoader
                synchronized(target.lock) {
                    // With no callback left, no caller is waiting, so the font is not fetched.
                    if (target.callback == null) return
                }
                try {
                    val fontInfo = target.retrieveFontInfo()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == 2) {
                        synchronized(target.lock) {
                            // Only takes the lock; nothing else is done for this result code.
                        }
                    }
                    // Any non-zero code goes to the catch below and reaches the callback as
                    // onFailed.
                    if (resultCode != 0) throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    val metadataRepo: EmojiMetadataRepo = try {
                        // Each begin is paired with an end in a finally block, so trace sections
                        // stay balanced even when loading throws.
                        TraceSection.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context = target.context
                        val typeface = TypefaceFactory.instance.createFromFonts(context, arrayOf(fontInfo))
                        val buffer = LoaderSupport.mapFontFile(target.context, fontInfo.uri)
                        if (buffer != null && typeface != null) {
                            try {
                                TraceSection.begin("EmojiCompat.MetadataRepo.create")
                                EmojiMetadataRepo(typeface, LoaderSupport.readMetadata(buffer))
                            } finally {
                                TraceSection.end()
                            }
                        } else {
                            // A null typeface or an unmapped file counts as a load failure.
                            throw RuntimeException("Unable to open file.")
                        }
                    } finally {
                        TraceSection.end()
                    }
                    // The callback is read under the lock because it may be cleared while loading
                    // runs.
                    synchronized(target.lock) {
                        val callback = target.callback
                        if (callback != null) {
                            callback.onLoaded(metadataRepo)
                        }
                    }
                    // cleanUp runs on both the success path and the failure path.
                    target.cleanUp()
                } catch (t: Throwable) {
                    synchronized(target.lock) {
                        val callback = target.callback
                        if (callback != null) {
                            callback.onFailed(t)
                        }
                    }
                    target.cleanUp()
                }
            }
        }
    }

}
