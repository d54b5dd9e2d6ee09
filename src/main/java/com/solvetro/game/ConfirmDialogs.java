/*
 * Builds hint dialogs that spend a hint item first and then show their content. Each show method
 * asks HintUser to use a specific item, and the dialog opens only when the callback result is 0.
 * Closing the dialog with any choice reports 0 to the registered ResultListener. The builder
 * remembers the last masked text, so repeated letter hints on the same builder reveal longer and
 * longer prefixes.
 */
package com.solvetro.game;

import android.content.Context;

import com.base.cont.ContentController;
import com.base.data.DictionaryDaoFactory;
import com.solvetro.score.HintManager;
import com.solvetro.score.HintUser;
import com.zalvitia.scroll.ScrollDialog;
import com.zalvitia.yesno.YesNoDialog;
import com.lib.with.ctil.CharSequenceUtil;

public class ConfirmDialogs {
    private ConfirmDialogs() {}

    public static ConfirmDialogBuilder builder(Context c) {
        return new ConfirmDialogBuilder(c);
    }

    public static class ConfirmDialogBuilder {
        /**
         * Optional; notifyListener skips the call when no listener has been set.
         */
        ResultListener l;
        /**
         * The last prefix returned by buildMaskedText; its length decides how many characters the
         * next call keeps.
         */
        String lastText = "";
        Context context;

        private ConfirmDialogBuilder(Context context) {
            this.context = context;
        }

        private void notifyListener(int result) {
            if (l != null) {
                l.onResult(result);
            }
        }

        public ConfirmDialogBuilder setListener(ResultListener l) {
            this.l = l;
            return this;
        }

        public void showLetterHint(String text) {
            HintUser.create(context).useHint(HintManager.ITEM_3, new HintUser.HintController.ResultCallback() {
                @Override
                public void onResult(int r) {
                    // Any non-zero result shows no dialog and never reaches the listener.
                    if (r == 0) {
                        YesNoDialog.with(context).setListener(new YesNoDialog.Builder.Listener() {
                            @Override
                            public void onResult(int choice) {
                                // The chosen button is ignored, and every close reports 0.
                                notifyListener(0);
                            }
                        }).setContent("힌트", buildMaskedText(text), "확인").show();
                    }
                }
            });
        }

        public void showScrollDialog(String text) {
            HintUser.create(context).useHint(HintManager.ITEM_4, new HintUser.HintController.ResultCallback() {
                @Override
                public void onResult(int r) {
                    if (r == 0) {
                        ScrollDialog.with(context).setListener(new ScrollDialog.Builder.Listener() {
                            @Override
                            public void onResult(int choice) {
                                notifyListener(0);
                            }
                        }).setContent("뜻 풀이", resolveMeaning(text)).show();
                    }
                }
            });
        }

        public void showYesNoDialog(String text) {
            HintUser.create(context).useHint(HintManager.ITEM_1, new HintUser.HintController.ResultCallback() {
                @Override
                public void onResult(int r) {
                    if (r == 0) {
                        YesNoDialog.with(context).setListener(new YesNoDialog.Builder.Listener() {
                            @Override
                            public void onResult(int choice) {
                                notifyListener(0);
                            }
                        }).setContent("힌트", text, "확인").show();
                    }
                }
            });
        }

        // Reveals one more character of the text on each call.
        public String buildMaskedText(String raw) {
            // Keeps the characters at positions 0 through n, where n is the length of the previous
            // prefix. With "apple", the first call has n=0 and gives "a", then "ap", then "app";
            // once the whole text is shown it stays full. An empty text returns "" and starts the
            // count over.
            int n = lastText.length();
            lastText = "";
            for (int i = 0; i < raw.length(); i++) {
                if (n >= i) {
                    lastText += CharSequenceUtil.of(raw).charAt(i);
                }
            }
            return lastText;
        }

        /**
         * Looks the text up as a word in the dictionary and returns its first meaning; when no
         * entry is found, the text itself is returned unchanged.
         */
        public String resolveMeaning(String fallback) {
            DictionaryDaoFactory.WordEntry word = ContentController.get(context).getDictionary().findByWord(fallback);
            if (word != null) {
                return word.getMean1();
            }
            return fallback;
        }

        public interface ResultListener {
            void onResult(int result);
        }
    }
}
