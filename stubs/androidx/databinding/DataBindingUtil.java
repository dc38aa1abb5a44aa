/*
 * Stand-in for androidx.databinding's runtime DataBindingUtil (not served here): inflates a layout
 * and makes the generated binding class for it, as the build's generated mapper would.
 */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavofen.word.puzzle.games.scapes.databinding.CashOutTipsDialogBinding;
import com.quavofen.word.puzzle.games.scapes.databinding.ExitGiftDialogBinding;
import com.quavofen.word.puzzle.games.scapes.fun.R;

public class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
                                                        ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        return (T) bind(root, layoutId);
    }

    private static ViewDataBinding bind(View root, int layoutId) {
        if (layoutId == R.layout.cash_out_tips_dialog) {
            return new CashOutTipsDialogBinding(root);
        } else if (layoutId == R.layout.exit_gift_dialog) {
            return new ExitGiftDialogBinding(root);
        }
        throw new IllegalArgumentException("No binding for layout " + layoutId);
    }
}
