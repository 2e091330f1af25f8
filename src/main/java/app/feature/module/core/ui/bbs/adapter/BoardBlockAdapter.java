package app.feature.module.core.ui.bbs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.bbs.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.TBoardBlockResult;
import com.huawei.it.xinsheng.lib.widget.switchbutton.SlipButton;

import java.util.ArrayList;

import app.listener.OnChangeListener;

/**
 * The boards of the board-setting list, each with its show/hide switch (state 0 shows the board).
 * While a row is dragged, its place in the list is left blank. Mode "0" is the day look, any other
 * the night look.
 */
public class BoardBlockAdapter extends ArrayAdapter<TBoardBlockResult> {

    private final LayoutInflater inflater;
    private final boolean day;
    private int dragPosition = -1;

    public BoardBlockAdapter(LayoutInflater inflater, ArrayList<TBoardBlockResult> list, String mode) {
        super(inflater.getContext(), 0, list);
        this.inflater = inflater;
        this.day = "0".equals(mode);
    }

    public void setDragPosition(int dragPosition) {
        this.dragPosition = dragPosition;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_board_block, parent, false);
        }
        TextView name = convertView.findViewById(R.id.tvw_module_name);
        SlipButton slipButton = convertView.findViewById(R.id.slipButton);
        final TBoardBlockResult item = getItem(position);
        name.setText(item.getfName());
        name.setTextColor(getContext().getResources().getColor(day ? R.color.common_title : R.color.white));
        slipButton.setCheckedSilently(item.getnState() == TBoardBlockResult.STATE_SHOW);
        slipButton.setOnChangedListener(new OnChangeListener() {
            @Override
            public void onChanged(boolean checked) {
                item.setnState(checked ? TBoardBlockResult.STATE_SHOW : TBoardBlockResult.STATE_USHOW);
            }
        });
        convertView.setVisibility(position == dragPosition ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }
}
