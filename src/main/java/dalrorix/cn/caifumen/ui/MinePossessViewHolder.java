/*
 * Holds the child views of one holding row, so the adapter looks them up once per inflated view
 * and reuses them each time that row is recycled.
 */
package dalrorix.cn.caifumen.ui;

import android.widget.ImageView;
import android.widget.TextView;

import dalrorix.cn.caifumen.ui.view.RoundProgressBar;

class MinePossessViewHolder {

	final MinePossessAdapter adapter;

	RoundProgressBar progressBar;
	TextView projectName;
	TextView fixReturnRate;
	TextView investAmount;
	ImageView runningImage;
	ImageView refundImage;
	TextView canRedeem;

	MinePossessViewHolder(MinePossessAdapter adapter){

		this.adapter=adapter;
	}

}
