/*
 * Drives the quiz page's motion and sound. It builds animators for the pack icon and the answer
 * buttons and hands them to the attached view to start. It also owns the endless tips scroll,
 * which setPlayScollAnim starts, pauses and resumes, and one streamed MediaPlayer for the question
 * audio. playUrl replaces any earlier player, and the flags mPrepared, mEnded and mPlayWhenReady
 * let setPlayWhenReady be called at any time: a request made before preparation finishes is kept
 * and applied by the prepared listener. detachView cancels the scroll and releases the player,
 * while short sound effects use their own throwaway players.
 */
package com.valvavo.android.answer.presenter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrera.android.xsbusi.network.HttpRequestHelper;
import com.valvavo.android.answer.AppApplication;
import com.valvavo.android.answer.presenter.contract.MainQuizContract;
import com.valvavo.android.answer.utils.LogUtil;
import com.valvavo.android.answer.utils.ScreenUtil;

/**
 * The quiz page's presenter: the bouncing pack, the answer-button pulse and the top tips marquee,
 * the question audio streamed from the content host, and the short sound effects in res/raw.
 */
public class MainQuizPresenter implements MainQuizContract.Presenter {
    private static final String AUDIO_URL = "http://assets.example/chengyu/audio/";

    private MainQuizContract.View mView;
    private ValueAnimator mScollAnim;
    private MediaPlayer mPlayer;
    /**
     * The last requested play state, kept even while the player is not yet prepared.
     */
    private boolean mPlayWhenReady;
    private boolean mPrepared;
    /**
     * Set by the completion listener so that a later resume request does not restart audio that
     * has already finished.
     */
    private boolean mEnded;

    @Override
    public void attachView(MainQuizContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        // The scroll animator repeats forever, so it is cancelled here; otherwise it would keep
        // updating the tip views.
        if (mScollAnim != null) {
            mScollAnim.cancel();
        }
        releasePlayer();
    }

    /** A repeating bounce of the pack icon, handed back through OnPkgIvAnmin. */
    @Override
    public void initPkgAnim(ImageView pkgIv) {
        // Moves the icon up by 8 dp and back in 800 ms per cycle, forever; it is only built here,
        // and the view decides when to start it.
        ObjectAnimator bounce = ObjectAnimator.ofFloat(pkgIv, "translationY", 0, -ScreenUtil.dpToPx(8), 0);
        bounce.setRepeatCount(ValueAnimator.INFINITE);
        bounce.setDuration(800);
        AnimatorSet set = new AnimatorSet();
        set.play(bounce);
        // With no view attached, the animators are built and then dropped.
        if (mView != null) {
            mView.OnPkgIvAnmin(set);
        }
    }

    /** A short pulse of both answer buttons, handed back through OnAnswerBtnAmin. */
    @Override
    public void initAnswerBtnAnim(TextView answer1Btn, TextView answer2Btn) {
        AnimatorSet set = new AnimatorSet();
        // All four scale animators run at once, so both buttons grow to 108% and shrink back
        // together.
        set.playTogether(pulse(answer1Btn, "scaleX"), pulse(answer1Btn, "scaleY"),
                pulse(answer2Btn, "scaleX"), pulse(answer2Btn, "scaleY"));
        if (mView != null) {
            mView.OnAnswerBtnAmin(set);
        }
    }

    private static ObjectAnimator pulse(TextView btn, String property) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(btn, property, 1f, 1.08f, 1f);
        anim.setDuration(600);
        // One repeat means each scale cycle plays twice, 1200 ms in all, and then stops.
        anim.setRepeatCount(1);
        return anim;
    }

    /** The two tip images follow each other leftwards across their own width, endlessly. */
    @Override
    public void initTopScollAnim(ImageView tips1, ImageView tips2) {
        // Built but not started here; setPlayScollAnim controls when it runs.
        mScollAnim = ValueAnimator.ofFloat(0f, 1f);
        mScollAnim.setDuration(8000);
        mScollAnim.setInterpolator(new LinearInterpolator());
        mScollAnim.setRepeatCount(ValueAnimator.INFINITE);
        mScollAnim.addUpdateListener(animation -> {
            // At fraction f, tips1 has moved left by f of its width and tips2 trails one width
            // behind. With a width of 400 px and f of 0.25, tips1 sits at -100 and tips2 at 300,
            // so at f of 1 tips2 is exactly where tips1 began. Both offsets use tips1's width.
            float f = (float) animation.getAnimatedValue();
            int width = tips1.getWidth();
            tips1.setTranslationX(-f * width);
            tips2.setTranslationX((1 - f) * width);
        });
    }

    @Override
    public void setPlayScollAnim(boolean play) {
        if (mScollAnim == null) {
            return;
        }
        if (play) {
            // start() runs only the first time; after a pause, resume() continues from the paused
            // fraction instead of restarting at 0.
            if (!mScollAnim.isStarted()) {
                mScollAnim.start();
            } else if (mScollAnim.isPaused()) {
                mScollAnim.resume();
            }
        } else {
            mScollAnim.pause();
        }
    }

    /** Plays (true) or pauses (false) the question audio; it starts once prepared if true. */
    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        mPlayWhenReady = playWhenReady;
        // Before preparation the request is only stored; the prepared listener replays it.
        if (mPlayer == null || !mPrepared) {
            return;
        }
        try {
            // MediaPlayer throws IllegalStateException when start or pause is called in a state
            // that does not allow it; the exception is logged and ignored.
            if (playWhenReady && !mEnded && !mPlayer.isPlaying()) {
                mPlayer.start();
            } else if (!playWhenReady && mPlayer.isPlaying()) {
                mPlayer.pause();
            }
        } catch (IllegalStateException e) {
            LogUtil.e("MainQuizPresenter", "audio: " + e);
        }
    }

    /** Streams the question's audio from the content host and plays it when ready. */
    @Override
    public void playUrl(String questionId) {
        // Only one question stream exists at a time: the previous player is released and the flags
        // are reset before the new one is created.
        releasePlayer();
        mPlayWhenReady = true;
        MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        try {
            player.setOnPreparedListener(mp -> {
                // Replays whatever was last requested during preparation, so a pause made
                // meanwhile keeps the audio silent.
                mPrepared = true;
                setPlayWhenReady(mPlayWhenReady);
            });
            player.setOnCompletionListener(mp -> mEnded = true);
            // Returning true marks the error as handled, so the completion listener is not called
            // and mEnded stays false.
            player.setOnErrorListener((mp, what, extra) -> true);
            player.setDataSource(HttpRequestHelper.toServer(AUDIO_URL + questionId + ".mp3"));
            player.prepareAsync();
        } catch (Exception e) {
            LogUtil.e("MainQuizPresenter", "audio " + questionId + ": " + e);
            releasePlayer();
        }
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
        mEnded = false;
    }

    /** Plays a short res/raw sound once; context may be null. */
    @Override
    public void playRawFile(int rawRes, Context context) {
        try {
            // Falls back to the application context when none is given; create returns null if the
            // resource cannot be prepared.
            MediaPlayer player = MediaPlayer.create(context != null ? context : AppApplication.getContext(), rawRes);
            if (player != null) {
                // Each effect player releases itself when it finishes, so overlapping effects each
                // use a separate player.
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            }
        } catch (Exception e) {
            LogUtil.e("MainQuizPresenter", "sound: " + e);
        }
    }
}
