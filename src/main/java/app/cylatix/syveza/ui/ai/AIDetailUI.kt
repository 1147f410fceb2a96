/*
 * Shows one AI character's detail: reads a character id from the launching intent, asks the shared
 * AiChatVM to load that character, and fills the avatar, name, gender badge, age, price and info
 * texts each time the detail LiveData emits. Back, chat and example-image clicks go through
 * throttles that drop repeat clicks within 1000 ms. The chat action passes the same id on to
 * AIChatUI.
 */
package app.cylatix.syveza.ui.ai

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import app.cylatix.candy.R
import app.cylatix.syveza.base.TransparentStatusBar2UI
import app.cylatix.syveza.mvvm.vm.AiChatVM
import databinding.ActivityAiDetailBinding
import image.ImageLoader
import preview.ImagePreview

class AIDetailUI : TransparentStatusBar2UI<ActivityAiDetailBinding>() {

    val viewModel by viewModels<AiChatVM>()

    var characterId: Long = 0

    override fun loadData() {
        super.loadData()
        // Without the extra, characterId stays 0 and the detail is still requested with that id.
        characterId = intent.getLongExtra("key_id", 0)
        viewModel.loadAiDetail(characterId)
    }

    override fun initObservers() {
        super.initObservers()
        observeViewModels(viewModel)
        // Character and info may each be null, so every field is read null-safely. A null
        // character makes the age text the string "null".
        viewModel.getAiDetail().observe(this) {
            val character = it.character
            ImageLoader.loadImage(this, character?.avatar, mViewBinding.ivAvatar, R.mipmap.at)
            mViewBinding.tvName.text = character?.name
            // Any gender other than exactly "M", null included, gets the second background and
            // icon.
            if (character?.gender == "M") {
                mViewBinding.tvSex.setBackgroundResource(R.drawable.re)
            } else {
                mViewBinding.tvSex.setBackgroundResource(R.drawable.s2)
            }
            val drawable = if (character?.gender == "M") {
                getDrawable(R.mipmap.g4)
            } else {
                getDrawable(R.mipmap.g5)
            }
            mViewBinding.tvSex.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
            mViewBinding.tvSex.text = character?.age.toString()
            if (it.showPrice) {
                // The string resource a9e is formatted with goldPrice and shown only when
                // showPrice is set.
                mViewBinding.tvPrice.text = getString(R.string.a9e, character?.goldPrice)
                mViewBinding.tvPrice.visibility = View.VISIBLE
            } else {
                mViewBinding.tvPrice.visibility = View.GONE
            }
            val info = it.info
            mViewBinding.tvIntro.text = info?.intro
            mViewBinding.tvDesc.text = info?.description
            mViewBinding.tvPersonality.text = info?.personality
            mViewBinding.tvScenario.text = info?.scenario
            mViewBinding.ivExample.loadImage(info?.exampleImage)
        }

    }

    override fun initListeners() {
        super.initListeners()
        // Each throttle stores its last accepted click time as a tag on its own view. With 1000
        // ms, clicks at 0 and 1000 run, but a click at 600 is dropped.
        mViewBinding.ivBack.setOnClickListener(BackButtonClickThrottle(mViewBinding.ivBack, 1000, ::onBackClick))
        mViewBinding.btnChat.setOnClickListener(ChatButtonClickThrottle(mViewBinding.btnChat, 1000, ::onChatClick))
        mViewBinding.ivExample.setOnClickListener(ExampleImageClickThrottle(mViewBinding.ivExample, 1000, ::onExampleClick))
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onChatClick(v: View) {
        val intent = Intent(this, AIChatUI::class.java)
        intent.putExtra("key_id", characterId)
        startActivity(intent)
        // Finishing here means backing out of the chat does not return to this screen.
        finish()
    }

    private fun onExampleClick(v: View) {
        // Uses the latest loaded detail and does nothing if none has arrived or it has no example
        // image.
        val url = viewModel.getAiDetail().value?.info?.exampleImage ?: return
        ImagePreview.show(this, url, 2)
    }
}
