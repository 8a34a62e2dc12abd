/*
 * The contract for the init chain. Each step receives an InitContext, may use Dialogs to choose
 * which optional views the real-name screen shows, and then either calls proceed or ends the
 * chain.
 */
package com.meta.android.sdk.realname.game.mix.chain;

/**
 * One step of the init chain. A step either proceeds to the next one or ends the chain itself.
 */
public interface InitHandler {

    void onReset();

    void onInit(InitContext context);

    interface InitContext {

        /** Runs the next step, or starts the SDK after the last one. */
        void proceed(Dialogs dialogs);

        Dialogs getDialogs();
    }

    /**
     * Which of the real-name screen's optional views init asks for.
     */
    class Dialogs {
        /**
         * Both flags start false, so a view is requested only when some step sets its flag.
         */
        public boolean authSuccess;
        public boolean cardNumIntro;

        public void showAuthSuccess(boolean show) {
            authSuccess = show;
        }

        public void showCardNumIntro(boolean show) {
            cardNumIntro = show;
        }
    }
}
