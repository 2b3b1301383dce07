/*
 * Builds and drives a selectable tree of company and template rows on the tree view library's
 * TreeNode. addNode creates each node with a DIYIconNode view holder and appends it to the static
 * allNodes list, which is shared by every instance and by the click listeners until release
 * replaces it. setOnClickNode then gives leaves the leaf listener and other nodes the folder
 * listener, so it must run after children are attached. Clicks reset select icons, mark each
 * ancestor's icon as selected, and folders show or hide their children's views.
 */
package com.welnodex.passanger.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnodex.passanger.MyApplication;
import com.welnodex.passanger.R;
import com.unnamed.b.atv.model.TreeNode;

import java.util.ArrayList;
import java.util.List;

public class TemplateTreeNode extends TreeNode {
    private ItemSelectListener selectListener;

    public TemplateTreeNode(Object value) {
        super(value);
    }

    /**
     * Stores position as the data's level and starts each row with the unselected icon; the node
     * is registered in allNodes so the leaf listener and setOnClickNode can reach it later.
     */
    public static TemplateTreeNode addNode(Context context, int position, String nodeName, String totalKm, String preparedAmount, String eligibleAmount, String teId, String comId) {
        DIYIconNode.diyTreeItemData diyTreeItemData = new DIYIconNode.diyTreeItemData(R.mipmap.icon_order_return_unselected, R.mipmap.icon_down_triangle, position, nodeName, totalKm, preparedAmount, eligibleAmount, teId, comId);
        TemplateTreeNode diyTreeItemNode = new TemplateTreeNode(diyTreeItemData).setViewHolder(new DIYIconNode(context));
        allNodes.add(diyTreeItemNode);
        return diyTreeItemNode;
    }

    /**
     * Creates and registers a node as the shorter overload does, taking an extra pingtai flag.
     */
    public static TemplateTreeNode addNode(Context context, int position, String nodeName, String totalKm, String preparedAmount, String eligibleAmount, String teId, String comId, boolean pingtai) {
        DIYIconNode.diyTreeItemData diyTreeItemData;
        if (pingtai) {
            diyTreeItemData = new DIYIconNode.diyTreeItemData(R.mipmap.icon_order_return_unselected, R.mipmap.icon_down_triangle, position, nodeName, totalKm, preparedAmount, eligibleAmount, teId, comId);
        } else {
            diyTreeItemData = new DIYIconNode.diyTreeItemData(R.mipmap.icon_order_return_unselected, R.mipmap.icon_down_triangle, position, nodeName, totalKm, preparedAmount, eligibleAmount, teId, comId);
        }
        TemplateTreeNode diyTreeItemNode = new TemplateTreeNode(diyTreeItemData).setViewHolder(new DIYIconNode(context));
        allNodes.add(diyTreeItemNode);
        return diyTreeItemNode;

    }


    /**
     * Runs the node's own ItemSelectListener first, then clears the select icons of every
     * registered node and their direct children, lights up each ancestor, and marks this node
     * selected with the selected icon. Both casts are unchecked, so the node must be a
     * TemplateTreeNode whose holder is a DIYIconNode.
     */
    static TreeNodeClickListener leafClickListener = new TreeNodeClickListener() {
        @Override
        public void onClick(TreeNode treeNode, Object o) {
            if (((TemplateTreeNode) treeNode).getSelectListener() != null) {
                ((TemplateTreeNode) treeNode).getSelectListener().itemSelected(treeNode, o);
            }
            setSelectState(allNodes);
            setParentSelected(treeNode);
            treeNode.setSelected(true);
            if (treeNode.isSelected()) {
                ((DIYIconNode) treeNode.getViewHolder()).setNodeSelectIcon(R.mipmap.icon_order_return_selected);
            } else {
                ((DIYIconNode) treeNode.getViewHolder()).setNodeSelectIcon(R.mipmap.icon_order_return_unselected);
            }
        }
    };
    /**
     * Shared by every tree built through addNode; it keeps growing until release swaps in a new
     * empty list.
     */
    private static List<TreeNode> allNodes = new ArrayList<>();
    /**
     * Clears icons only among the clicked node's siblings and their children, then lights
     * ancestors. A collapsed folder becomes selected, its arrow turns to 0 degrees and its
     * children's views become visible; an expanded one is unselected, its arrow turns to 270
     * degrees and its whole subtree is hidden through closeNode. The node's expanded flag is read
     * here, not changed.
     */
    static TreeNodeClickListener folderClickListener = new TreeNodeClickListener() {
        @Override
        public void onClick(TreeNode treeNode, Object o) {
            setSelectState(treeNode.getParent().getChildren());
            setParentSelected(treeNode);
            if (!treeNode.isExpanded()) {
                treeNode.setSelected(true);
                ((DIYIconNode) treeNode.getViewHolder()).setNodeExpand(true);
                ((DIYIconNode) treeNode.getViewHolder()).setNodeSelectIcon(R.mipmap.icon_order_return_selected);
                List<TreeNode> children = treeNode.getChildren();
                for (TreeNode node : children) {
                    node.getViewHolder().getView().setVisibility(View.VISIBLE);
                }
            } else {
                treeNode.setSelected(false);
                ((DIYIconNode) treeNode.getViewHolder()).setNodeExpand(false);
                ((DIYIconNode) treeNode.getViewHolder()).setNodeSelectIcon(R.mipmap.icon_order_return_unselected);
                closeNode(treeNode.getChildren());
            }
        }
    };

    /**
     * Call when the tree is discarded so its nodes are no longer reset by the leaf listener or
     * picked up by setOnClickNode.
     */
    public static void release() {
        allNodes = new ArrayList<>();
    }

    @Override
    public TemplateTreeNode setViewHolder(BaseNodeViewHolder viewHolder) {
        return (TemplateTreeNode) super.setViewHolder(viewHolder);
    }

    public static void setParentSelected(TreeNode TreeNode) {

        // Walks up one level per call and stops when the parent is the root, so the root's holder
        // is never cast. For root, A, B, node: B and then A get the selected icon, then A's parent
        // is the root and it ends.
        if (TreeNode.getParent() != TreeNode.getRoot()) {
            ((DIYIconNode) TreeNode.getParent().getViewHolder()).setNodeSelectIcon(R.mipmap.icon_order_return_selected);
            setParentSelected(TreeNode.getParent());
        }
    }

    public static int dip2px(int dp) {
        // Rounds to the nearest pixel, for example 10 dp at density 2.75 gives 27.5 plus 0.5,
        // which truncates to 28.
        return (int) (dp * MyApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Depth-first over the whole subtree: each node is marked collapsed, its view hidden and its
     * holder toggled closed, so a folder opened again shows only its direct children while deeper
     * rows stay hidden.
     */
    public static void closeNode(List<TreeNode> children) {
        for (TreeNode node : children) {
            node.setExpanded(false);
            node.getViewHolder().getView().setVisibility(View.GONE);
            node.getViewHolder().toggle(false);
            closeNode(node.getChildren());
        }
    }

    /**
     * Reaches only two levels, each listed node and its direct children; deeper descendants keep
     * their icons.
     */
    public static void setSelectState(List<TreeNode> children) {
        for (TreeNode node : children) {
            ((DIYIconNode) node.getViewHolder()).setNodeSelectIcon(R.mipmap.icon_order_return_unselected);
            if (!node.isLeaf()) {
                List<TreeNode> treeNodes = node.getChildren();
                for (TreeNode treeNode : treeNodes) {
                    ((DIYIconNode) treeNode.getViewHolder()).setNodeSelectIcon(R.mipmap.icon_order_return_unselected);
                }
            }
        }

    }

    public static void setOnClickNode(List<TreeNode> children) {
        // A null or empty list falls back to every node registered through addNode.
        if (children == null || children.size() == 0) {
            children = allNodes;
        }
        for (TreeNode treeNode : children) {
            // isLeaf is read at this moment, so a node given children afterwards keeps the leaf
            // listener.
            if (treeNode.isLeaf()) {
                treeNode.setClickListener(leafClickListener);
            } else {
                treeNode.setClickListener(folderClickListener);
            }
        }
    }

    public ItemSelectListener getSelectListener() {
        return selectListener;
    }

    public void setSelectListener(ItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Renders one row for a node and later updates its select icon and arrow in place.
     */
    public static class DIYIconNode extends BaseNodeViewHolder<DIYIconNode.diyTreeItemData> {

        private Context hostContext;

        public DIYIconNode(Context context) {
            super(context);
            hostContext = context;
        }

        @Override
        public View createNodeView(TreeNode node, diyTreeItemData value) {

            final LayoutInflater inflater = LayoutInflater.from(context);
            final View view = inflater.inflate(R.layout.item_tree_template, null, false);
            TextView tvTitle = (TextView) view.findViewById(R.id.node_company_name);
            TextView tvTitle2 = (TextView) view.findViewById(R.id.node_template_name);
            // The company and template views get the same values; only one of the two layouts is
            // shown below.
            tvTitle.setText(value.text);
            tvTitle2.setText(value.text);
            TextView tvValue = (TextView) view.findViewById(R.id.node_company_info);
            TextView tvValue2 = (TextView) view.findViewById(R.id.node_template_kind);
            tvValue.setText(value.textInfo);
            tvValue2.setText(value.textInfo);
            TextView tvAmount = (TextView) view.findViewById(R.id.node_company_money);
            TextView tvAmount2 = (TextView) view.findViewById(R.id.node_template_money);
            tvAmount.setText(value.money);
            tvAmount2.setText(value.money);
            TextView tvEligibleAmount = (TextView) view.findViewById(R.id.node_money_hint);
            TextView tvEligibleAmount2 = (TextView) view.findViewById(R.id.node_template_hint);
            tvEligibleAmount.setText(value.moneyHint);
            tvEligibleAmount2.setText(value.moneyHint);
            ImageView imgSelect = (ImageView) view.findViewById(R.id.select_icon);
            imgSelect.setImageResource(value.iconSelect);
            LinearLayout companyLayout = (LinearLayout) view.findViewById(R.id.item_tree_company);
            LinearLayout templateLayout = (LinearLayout) view.findViewById(R.id.item_tree_template);
            // A null or empty teId shows the company layout, any other teId the template layout.
            if (TextUtils.isEmpty(value.teId)) {
                companyLayout.setVisibility(View.VISIBLE);
                templateLayout.setVisibility(View.GONE);
            } else {
                companyLayout.setVisibility(View.GONE);
                templateLayout.setVisibility(View.VISIBLE);
            }

            return view;
        }

        public void setNodeSelectIcon(int drawableId) {
            // Looks up the icon inside the row already created, so the node's view must exist
            // before this is called.
            ImageView img = (ImageView) getView().findViewById(R.id.select_icon);
            img.setImageResource(drawableId);
        }

        public void setNodeExpand(boolean isExpand) {
            ImageView imgDown = (ImageView) getView().findViewById(R.id.node_company_expand_img);
            // 0 degrees marks an expanded folder and 270 a collapsed one.
            if (isExpand) {
                imgDown.setRotation(0);
            } else {
                imgDown.setRotation(270);
            }
        }

        /**
         * Plain holder filled by addNode; level receives the node's position.
         */
        public static class diyTreeItemData {
            public int iconSelect;
            public boolean isExpand;
            public int iconDown;
            public int level;
            public String text;
            public String textInfo;
            public String money;
            public String moneyHint;
            public String teId;//模板ID
            public String comId;//公司ID

            public diyTreeItemData(int iconSelect, int iconDown, int level, String text, String textInfo, String money, String moneyHint, String teId, String comId) {
                this.iconSelect = iconSelect;
                this.iconDown = iconDown;
                this.level = level;
                this.text = text;
                this.textInfo = textInfo;
                this.money = money;
                this.moneyHint = moneyHint;
                this.teId = teId;
                this.comId = comId;
            }
        }
    }

    /**
     * Called by the leaf listener before the select icons change.
     */
    public interface ItemSelectListener {
        void itemSelected(TreeNode node, Object value);
    }
}
