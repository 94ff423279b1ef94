/*
 * A five-star rating dialog. Tapping a star sets the rating, redraws the stars, logs the score and
 * opens ScoreFeedbackDialog with that score. It is allowed to show only while a stored flag is
 * true. onCreate clears that flag and logs a show event, so the dialog appears once per flag
 * reset.
 */
package welsarel

import com.mitevex.attribution.R
import android.os.Bundle
import androidx.core.os.bundleOf
import android.widget.ImageView

class RateDialogActivity : BaseBindingDialog<DialogScoreBinding>() {
    /**
     * Starts at 5 so that all five stars are lit on the first draw.
     */
    @JvmField var rating: Int = 5
    /**
     * Star views in order one to five; index i is lit when rating > i, and entries are null when
     * the binding is null.
     */
    private val starViews = ArrayList<ImageView?>()
    /**
     * These values serve as the rating and, as strings, as the logged score.
     */
    @JvmField val starOne: Int = 1
    @JvmField val starTwo: Int = 2
    @JvmField val starThree: Int = 3
    @JvmField val starFour: Int = 4
    @JvmField val starFive: Int = 5


    /**
     * Defaults to true until onCreate stores false.
     */
    override fun isShowAllowed(): Boolean =
        VipManager.app.getBoolean("key_show_score_dialog", true)

    override fun createBinding(): DialogScoreBinding = DialogScoreBinding.inflate(layoutInflater, null, false)

    /**
     * With rating 3, indices 0–2 show the "on" image and indices 3–4 the plain star.
     */
    fun updateStars() {
        for (i in starViews.indices) {
            val v = starViews.get(i)
            if (v != null) v.setImageResource(if (this.rating > i) {
                    R.mipmap.ic_score_star_on
                } else {
                    R.mipmap.ic_score_star
                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be added in star order before updateStars, since list position decides which stars
        // light up.
        starViews.add(binding?.ivStar1)
        starViews.add(binding?.ivStar2)
        starViews.add(binding?.ivStar3)
        starViews.add(binding?.ivStar4)
        starViews.add(binding?.ivStar5)
        updateStars()

        // Close and submit only dismiss; scores are logged on star taps, not here.
        binding?.ivClose?.onClick {
            dismiss()
        }
        binding?.tvSubmit?.onClick {
            dismiss()
        }
        // 一 星 评 分
        binding?.ivStar1?.onClick {
            this@RateDialogActivity.rating = starOne
            this@RateDialogActivity.updateStars()
            // The score is sent as a string, for example "1".
            Analytics.logEvent("score_commit", bundleOf("score" to "$starOne"))
            // Both branches open the same feedback dialog with this score, so every star count
            // reaches ScoreFeedbackDialog.
            if (starOne >= starFour) {
                valueOn {
                    this.showDialogCollect(ScoreFeedbackDialog.tag) { ScoreFeedbackDialog.newInstance(starOne) }
                }
            } else {
                valueOn {
                    this.showDialogCollect(ScoreFeedbackDialog.tag) { ScoreFeedbackDialog.newInstance(starOne) }
                }
            }
        }
        // 两 星 评 分
        binding?.ivStar2?.onClick {
            this@RateDialogActivity.rating = starTwo
            this@RateDialogActivity.updateStars()
            Analytics.logEvent("score_commit", bundleOf("score" to "$starTwo"))
            if (starTwo >= starFour) {
                valueOn {
                    this.showDialogCollect(ScoreFeedbackDialog.tag) { ScoreFeedbackDialog.newInstance(starTwo) }
                }
            } else {
                valueOn {
                    this.showDialogCollect(ScoreFeedbackDialog.tag) { ScoreFeedbackDialog.newInstance(starTwo) }
                }
            }
        }
        // 三 星 评 分
        binding?.ivStar3?.onClick {
            this@RateDialogActivity.rating = starThree
            this@RateDialogActivity.updateStars()
            Analytics.logEvent("score_commit", bundleOf("score" to "$starThree"))
            if (starThree >= starFour) {
                valueOn {
                    this.showDialogCollect(ScoreFeedbackDialog.tag) { ScoreFeedbackDialog.newInstance(starThree) }
                }
            } else {
                valueOn {
                    this.showDialogCollect(ScoreFeedbackDialog.tag) { ScoreFeedbackDialog.newInstance(starThree) }
                }
            }
        }
        // 四 星 评 分
        binding?.ivStar4?.onClick {
            this@RateDialogActivity.rating = starFour
            this@RateDialogActivity.updateStars()
            Analytics.logEvent("score_commit", bundleOf("score" to "$starFour"))
            if (starFour >= starFour) {
                valueOn {
                    this.showDialogCollect(ScoreFeedbackDialog.tag) { ScoreFeedbackDialog.newInstance(starFour) }
                }
            } else {
                valueOn {
                    this.showDialogCollect(ScoreFeedbackDialog.tag) { ScoreFeedbackDialog.newInstance(starFour) }
                }
            }
        }
        // 五 星 评 分
        binding?.ivStar5?.onClick {
            this@RateDialogActivity.rating = starFive
            this@RateDialogActivity.updateStars()
            Analytics.logEvent("score_commit", bundleOf("score" to "$starFive"))
            if (starFive >= starFour) {
                valueOn {
                    this.showDialogCollect(ScoreFeedbackDialog.tag) { ScoreFeedbackDialog.newInstance(starFive) }
                }
            } else {
                valueOn {
                    this.showDialogCollect(ScoreFeedbackDialog.tag) { ScoreFeedbackDialog.newInstance(starFive) }
                }
            }
        }
        // 标记本次已展示成功，避免重复弹窗
        VipManager.app.putBoolean("key_show_score_dialog", false)
        // Logged once per onCreate with no parameters.
        Analytics.logEvent("score_show", null)
    }
}
