/*
 * Picks a task by kind when run. Kind 3 casts target to a View and asks the input method manager
 * to show the soft keyboard for it. Kind 0 casts target to an AppRepository and plays a short
 * vibration through its app context. Any other kind does nothing.
 */
package R

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Runs the task selected by [kind] on [target]. */
class TaskRunnable(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            3 -> {
                target as View
                val imm = target.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(target, 0)
            }
            0 -> {
                try {
                    // API 31 and later get the default vibrator from VibratorManager. Older
                    // releases use the deprecated VIBRATOR_SERVICE.
                    val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        val vm = (target as AppRepository).app.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                        vm.defaultVibrator
                    } else {
                        @Suppress("DEPRECATION")
                        (target as AppRepository).app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    }
                    if (vibrator.hasVibrator()) {
                        // The timings in ms are: no delay, 150 on, 100 off, 150 on. With the
                        // amplitudes this gives two full-strength 150 ms pulses, and -1 means no
                        // repeat.
                        val pattern = longArrayOf(0, 150, 100, 150)
                        val amplitudes = intArrayOf(0, 255, 0, 255)
                        vibrator.vibrate(VibrationEffect.createWaveform(pattern, amplitudes, -1))
                    } else {
                        Log.w("Elrozo", "\u26a0\ufe0f Device has no vibrator")
                    }
                } catch (e: Exception) {
                    Log.e("Elrozo", "\u274c Vibration error: ${e.message}")
                }
            }
        }
    }

}
