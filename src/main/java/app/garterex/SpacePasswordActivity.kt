/*
 * Runs a four-digit PIN pad in one of three page types taken from the intent: 1 sets a password, 2
 * changes it after checking the current one, and 3 verifies it before opening SpaceHomeActivity.
 * The digit and delete keys change inputBuffer or repeatBuffer depending on state, and every
 * change ends in refreshViews, which draws the four dots and the hint. A PIN is checked by hashing
 * its digits with the stored salt through DistinctIdReset.sha256Hex and comparing the result with
 * the stored hash. A new PIN gets a fresh 16-byte random salt, and both the salt and the hash are
 * written to NetworkState.store.
 */
package app.garterex

import com.mitevex.attribution.R
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import welsarel.Analytics
import welsarel.AppLogger
import welsarel.DistinctIdReset
import welsarel.NetworkState
import welsarel.PasswordState
import welsarel.SpacePasswordBinding
import welsarel.WindowInsetsHelper
import welsarel.setOnClick
import java.security.SecureRandom

class SpacePasswordActivity: AppCompatActivity() {
    companion object {
        const val ZERO_VALUE = 0
    }

    val bindingLazy = lazy { SpacePasswordBinding.inflate(layoutInflater) }
    // 第一輸入
    val inputBuffer = arrayListOf<Int>()
    // 第二輸入
    val repeatBuffer = arrayListOf<Int>()
    // 1. 設定 2.修改  3.驗證
    var pageType = 1
    // 狀態
    var state : PasswordState = PasswordState.INPUT

    // 紀錄是否已通過修改
    var firstVerified = false

    val binding get() = bindingLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // 從 Intent 取得類型
        pageType = intent.getIntExtra("intent_page_type",1)
        // ============ 狀態列 ============
        window?.statusBarColor = Color.WHITE
        // On R and later the light status bar is set through the insets controller, and older
        // versions use the deprecated flag; both give dark icons on the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.let {
                WindowInsetsHelper.setLightStatusBar(it)
            }
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        Analytics.log("space_code_show", null)
        // Drawn once before any key is pressed, so the hint matches the page type from the start.
        refreshViews()
        // Each key passes its own digit; key0 uses ZERO_VALUE, which is 0.
        binding.key4.setOnClick { handleDigitInput(4) }
        binding.key6.setOnClick { handleDigitInput(6) }
        binding.key7.setOnClick { handleDigitInput(7) }
        binding.key8.setOnClick { handleDigitInput(8) }
        binding.key9.setOnClick { handleDigitInput(9) }
        binding.delete.setOnClick { handleDeleteInput() }
        binding.key0.setOnClick { handleDigitInput(ZERO_VALUE) }
        binding.key1.setOnClick { handleDigitInput(1) }
        binding.key2.setOnClick { handleDigitInput(2) }
        binding.key3.setOnClick { handleDigitInput(3) }
        binding.key5.setOnClick { handleDigitInput(5) }
    }

    // 刪除鍵
    private fun handleDeleteInput() {
        // Delete acts on the current step's buffer: repeatBuffer while confirming, otherwise
        // inputBuffer. In ERROR both buffers are already empty, so nothing is removed.
        if (state == PasswordState.REPEAT) {
            if (repeatBuffer.isNotEmpty()) {
                repeatBuffer.removeAt(repeatBuffer.lastIndex)
            }
        } else {
            if (inputBuffer.isNotEmpty()) {
                inputBuffer.removeAt(inputBuffer.lastIndex)
            }
        }
        refreshViews()
    }

    // 驗證密碼
    fun verifyPassword(): Pair<StringBuilder, Boolean> {
        // The salt is Base64-decoded from NetworkState.salt and the digits are joined in order, so
        // [1, 2, 3, 4] is hashed as "1234".
        val nowSalt = Base64.decode(NetworkState.salt, Base64.DEFAULT)
        val storePwdHash = NetworkState.store.getString("key_private_space_pwd", "").orEmpty()
        val nowPwds = StringBuilder()
        inputBuffer.forEach {
            nowPwds.append(it)
        }
        val hashedInput = DistinctIdReset.sha256Hex(nowPwds.toString(), nowSalt)
        var isCorrect = false
        // Lengths must match first. Then each character pair is XORed and ORed into result, so the
        // whole string is scanned whatever the position of the first mismatch, and result is 0
        // only when all pairs are equal. For example, 'b' (98) against 'c' (99) gives 1, so the
        // check fails.
        if (storePwdHash.length == hashedInput.length) {
            var result = 0
            for (i in storePwdHash.indices) {
                result = result or (storePwdHash[i].code xor hashedInput[i].code)
            }
            AppLogger.debug("compare pwd hash : ${result == 0}")
            isCorrect = result == 0
        }
        // The joined digits are returned with the verdict; the callers shown use only the verdict.
        return Pair(nowPwds, isCorrect)
    }

    // 顯示狀態更新
    fun refreshViews() {
        val input = inputBuffer
        val repeat = repeatBuffer

        when (this.state) {
            PasswordState.INPUT -> {
                binding.hintText.isSelected = false
                // The current-password prompt shows for type 3, and for type 2 until the old PIN
                // is verified. After that, and for type 1, the new-password prompt shows.
                binding.hintText.text =
                    if (2 == pageType && !firstVerified || 3 == pageType) getString(R.string.set_password_current_des) else getString(R.string.set_password_des)
                // Dot n lights when the buffer holds at least n digits; for example, two digits
                // light dot1 and dot2.
                binding.dot1.isSelected = input.size > 0
                binding.dot2.isSelected = input.size > 1
                binding.dot3.isSelected = input.size > 2
                binding.dot4.isSelected = input.size > 3
            }

            PasswordState.REPEAT -> {
                binding.hintText.isSelected = false
                binding.hintText.text = getString(R.string.set_password_last_des)
                binding.dot1.isSelected = repeat.size > 0
                binding.dot2.isSelected = repeat.size > 1
                binding.dot3.isSelected = repeat.size > 2
                binding.dot4.isSelected = repeat.size > 3
            }

            PasswordState.ERROR -> {
                binding.hintText.isSelected = true
                binding.hintText.text = getString(R.string.set_password_error_des)
                binding.dot1.isSelected = false
                binding.dot2.isSelected = false
                binding.dot3.isSelected = false
                binding.dot4.isSelected = false
                // ERROR also empties both buffers, so the next attempt always starts from nothing.
                input.clear()
                repeat.clear()
            }
        }
    }

    fun handleDigitInput(number: Int) {
        val input = inputBuffer
        val repeat = repeatBuffer
        when (state) {
            PasswordState.INPUT -> {
                input.add(number)
                AppLogger.log("key broad input $number", "private_pwd")

                // Only the fourth digit moves to a new step; earlier digits just fill the dots.
                when (pageType) {
                    1-> {
                        if (input.size == 4) {
                            state = PasswordState.REPEAT
                        }
                    }

                    2-> {
                        if(input.size == 4){
                            if (firstVerified) {
                                state = PasswordState.REPEAT
                            } else {
                                // Type 2 checks the current PIN first. On success the buffers
                                // empty and the state stays INPUT with firstVerified set, so the
                                // next four digits are the new PIN and lead to REPEAT.
                                val (_, isCorrect) = verifyPassword()
                                if (isCorrect) {
                                    AppLogger.log("password correct ", "private_pwd")
                                    firstVerified = true
                                    input.clear()
                                    repeat.clear()
                                    state = PasswordState.INPUT
                                } else {
                                    AppLogger.log("password incorrect", "private_pwd")
                                    state = PasswordState.ERROR
                                    input.clear()
                                    repeat.clear()
                                }
                            }
                        }
                    }

                    3 -> {
                        if(input.size == 4){
                            val (_, isCorrect) = verifyPassword()
                            if (isCorrect) {
                                AppLogger.log("password correct ", "private_pwd")
                                Analytics.log("space_code_result", mapOf("result" to "success"))
                                // A correct PIN opens the home screen and finishes this one;
                                // because it is finishing, onPause then resets the buffers.
                                startActivity(Intent(this, SpaceHomeActivity::class.java))
                                finish()
                            } else {
                                AppLogger.log("password incorrect", "private_pwd")
                                Analytics.log("space_code_result", mapOf("result" to "failure"))
                                state = PasswordState.ERROR
                                input.clear()
                                repeat.clear()
                            }
                        }
                    }
                }
            }

            PasswordState.REPEAT -> {
                repeat.add(number)
                AppLogger.log("key broad input $number", "private_pwd")
                if (repeat.size == 4) {
                    // Lists compare element by element, so the confirmation needs the same four
                    // digits in the same order.
                    if (repeat == input) {
                        // 兩次輸入一致
                        val newSalt = ByteArray(16)
                        SecureRandom().nextBytes(newSalt)

                        val newPasswordStr = repeat.joinToString("")
                        val newHash = DistinctIdReset.sha256Hex(newPasswordStr, newSalt)

                        NetworkState.store.apply {
                            // The salt is written Base64-encoded, the form verifyPassword decodes.
                            putString("key_private_space_pwd_salt", Base64.encodeToString(newSalt, Base64.DEFAULT))
                            putString("key_private_space_pwd", newHash)
                        }
                        AppLogger.log("password set success", "private_pwd")
                        // Change mode just finishes and returns to the screen that opened it; any
                        // other type opens the home screen.
                        if(pageType==2){
                            Analytics.log("space_main_changepw", mapOf("result" to "success"))
                            finish()
                        } else {
                            Analytics.log("space_set_password", mapOf("result" to "success"))
                            startActivity(Intent(this, SpaceHomeActivity::class.java))
                            finish()
                        }
                    } else {
                        // 密碼不一致
                        if (pageType == 1) {
                            Analytics.log("space_set_password", mapOf("result" to "failure"))
                        } else if (pageType == 2) {
                            Analytics.log("space_main_changepw", mapOf("result" to "failure"))
                        }
                        AppLogger.log("password no match", "private_pwd")
                        state = PasswordState.ERROR
                        input.clear()
                        repeat.clear()
                    }
                }
            }

            PasswordState.ERROR -> {
                // The first digit after an error leaves ERROR and becomes the first digit of a
                // fresh entry. It skips the pageType checks, since a single digit never reaches
                // the four-digit step.
                state = PasswordState.INPUT
                input.add(number)
            }
        }
        refreshViews()
    }

    override fun onPause() {
        super.onPause()
        // Only a finishing screen is reset, so a pause that keeps the activity alive also keeps
        // the digits typed so far.
        if (isFinishing) {
            state = PasswordState.INPUT
            inputBuffer.clear()
            repeatBuffer.clear()
        }
    }
}
