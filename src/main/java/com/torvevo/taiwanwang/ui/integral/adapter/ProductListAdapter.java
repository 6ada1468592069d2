/*
 * Binds exchange-center products to RecyclerView rows showing name, picture, point price and
 * remaining stock. setProducts appends and clear empties the list, and neither notifies; the
 * product list fragment clears on a first page, appends, then calls notifyDataSetChanged. Rows are
 * inflated in onCreateViewHolder and filled by setproduct from onBindViewHolder.
 */
package com.torvevo.taiwanwang.ui.integral.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.integral.bean.Product;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @classNname：ProductListAdapter
 * @classDescription：兑换中心的商品列表适配器
 */
public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ImageLoaderInterface {

    private List<Product> products;

    /**
     * Creates the list on the first call even when given null, after which getItemCount reports
     * the real size; a null argument adds nothing.
     */
    public void setProducts(List<Product> mproducts) {
        if (products == null) {
            products = new ArrayList<>();
        }
        if (mproducts != null) {
            products.addAll(mproducts);
        }
    }

    public void clear() {
        if (products != null) {
            products.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.integral_product_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Product product = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        if (product != null) {
            viewHolder.setproduct(product);
        }
    }

    public Product getItem(int position) {
        // A position outside the list throws from ArrayList.get; a null list gives null, which
        // onBindViewHolder skips.
        return products != null ? products.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return products != null ? products.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.product_name)
        private TextView name;
        @ViewInject(R.id.remain)
        private TextView remain;
        @ViewInject(R.id.integral)
        private TextView integral;
        @ViewInject(R.id.product_img)
        private ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }

        private void setproduct(Product product) {
            name.setText(product.getName());
            imageLoader.displayImage(product.getPicUrl(), img, options);
            ViewUtils.setViewRate(img, 4, 3);
            integral.setText("" + product.getPrice());
            // Stock reads as 剩余 plus the count plus 个, e.g. a remain of 5 gives 剩余5个; the price
            // above is shown as a bare number.
            remain.setText("剩余" + product.getRemain() + "个");
        }
    }

}
