/*
 * Builds and drives a department tree on top of TreeNode and BaseNodeViewHolder. The static
 * addNode factories wrap a level, name and id in a diyTreeItemData. They attach a DIYIconNode
 * holder that draws an indented row with a select icon and an expand icon, and record the node in
 * the static RootNodes list. setOnClickNode gives leaves leafClickListener and other nodes
 * parentClickListener; both reset select icons and mark the clicked node and its ancestors, and
 * the parent listener also shows or recursively hides children. release empties the shared list
 * before a new tree is built.
 */
package com.welnodex.passanger.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnodex.passanger.MyApplication;
import com.welnodex.passanger.R;
import com.unnamed.b.atv.model.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门组织树节点类
 */
public class DeptTreeNode extends TreeNode {
    /**
     * Static and shared: holds every node made by either addNode overload, at any level, until
     * release. Leaf clicks reset icons across the whole list, so an old tree's nodes stay in it
     * unless release is called first.
     */
    private static List<TreeNode> RootNodes = new ArrayList<>(); //已创建节点的集合
    /**
     * Per-node callback; in this class only leafClickListener calls it.
     */
    private ItemSelectListener selectListener;  //节点被选择时的回调

    public DeptTreeNode(Object value) {
        super(value);
    }

    //创建节点，level维度
    public static DeptTreeNode addNode(Context context, int level, String nodeName, String id) {
        // Always uses the expandable arrow, whatever children the node gets later.
        DIYIconNode.diyTreeItemData item = new DIYIconNode.diyTreeItemData(R.mipmap.icon_order_return_unselected, R.mipmap.icon_expand_down_able, level, nodeName, id);
        DeptTreeNode root = new DeptTreeNode(item).setViewHolder(new DIYIconNode(context));
        RootNodes.add(root);
        return root;
    }

    //创建树的其他节点，level等级维度，addNodeName节点名字，tId节点ID，isLeaf是否没有下级
    public static DeptTreeNode addNode(Context context, int level, String addNodeName, String tId, boolean isLeaf) {
        DIYIconNode.diyTreeItemData item = null;
        if (isLeaf) {
            item = new DIYIconNode.diyTreeItemData(R.mipmap.icon_order_return_unselected, R.mipmap.icon_expand_down_null, level, addNodeName, tId);
        } else {
            item = new DIYIconNode.diyTreeItemData(R.mipmap.icon_order_return_unselected, R.mipmap.icon_expand_down_able, level, addNodeName, tId);
        }
        DeptTreeNode root = new DeptTreeNode(item).setViewHolder(new DIYIconNode(context));
        RootNodes.add(root);
        return root;
    }

    public static void release() {
        // Later setOnClickNode(null) calls and leaf-click resets see only nodes created after
        // this.
        RootNodes = new ArrayList<>();
    }

    @Override
    public DeptTreeNode setViewHolder(BaseNodeViewHolder viewHolder) {
        // Narrows the return type so the factories can keep the chained result as a DeptTreeNode.
        return (DeptTreeNode) super.setViewHolder(viewHolder);
    }

    /*******************************************************************************/
    /*************************************节点设置*********************************/
    /*******************************************************************************/

    //自定义节点展开折叠的icon
    public static class DIYIconNode extends BaseNodeViewHolder<DIYIconNode.diyTreeItemData> {
        private Context nodeContext;

        public DIYIconNode(Context context) {
            super(context);
            nodeContext = context;
        }

        @Override
        public View createNodeView(TreeNode node, diyTreeItemData value) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.item_tree_depts, null, false);

            final TextView tvValue = (TextView) view.findViewById(R.id.node_name);
            tvValue.setText(value.text);

            final ImageView selectIcon = (ImageView) view.findViewById(R.id.select_icon);//选择的图标
            selectIcon.setImageResource(value.iconSelect);

            final ImageView nextIcon = (ImageView) view.findViewById(R.id.next_icon);//是否展开的图标
            nextIcon.setImageResource(value.iconDown);

            final View retract = view.findViewById(R.id.retract);
            ViewGroup.LayoutParams retractview = retract.getLayoutParams();
            // Indent grows by 20 dp per level on top of the layout's own width: level 0 adds 20
            // dp, and level 2 adds 60 dp, which is 120 px at density 2.0.
            retractview.width = retractview.width + DeptTreeNode.dip2px((value.level + 1) * 20);

            retract.setLayoutParams(retractview);
            return view;
        }

        public void setNodeSelectIcon(int iconId){
            // Looks the icon up in the holder's current view on each call, so it works only after
            // createNodeView has built the row.
            ImageView iv=(ImageView)getView().findViewById(R.id.select_icon);
            iv.setImageResource(iconId);
        }

        public void setNodeExpandIcon(int iconId){
            ImageView iv=(ImageView)getView().findViewById(R.id.next_icon);
            iv.setImageResource(iconId);
        }

        public static class diyTreeItemData {
            public int iconSelect;//是否选择的icon
            public int iconDown;//方向向下或者上
            public int level;//节点等级层级
            public String text;//节点名称
            public String deptId;//节点ID
            public boolean isExpand;//是否展开

            public diyTreeItemData(int iconSelect, int iconDown, int level, String text, String deptId) {
                this.iconSelect = iconSelect;
                this.iconDown = iconDown;
                this.level = level;
                this.text = text;
                this.deptId = deptId;
            }
        }
    }

    //组织结构树叶子节点的点击监听
    static TreeNodeClickListener leafClickListener = new TreeNodeClickListener() {
        @Override
        public void onClick(TreeNode node, Object value) {
            // The node's own select callback runs first, before any icon changes.
            if(((DeptTreeNode)node).getSelectListener()!=null){
                ((DeptTreeNode)node).getSelectListener().itemSelected(node,value);
            }
            //所有节点重置为非选择显示，且本节点和上溯父节点显示选择标
            setSelectState(RootNodes);
            // The reset just above changes only select icons, not other nodes' selected flags, and
            // covers every registered node plus its direct children; ancestors are marked
            // afterwards so the path to this leaf stays marked.
            setParentSelected(node);
            node.setSelected(true);

            ((DIYIconNode)node.getViewHolder()).setNodeExpandIcon(R.mipmap.icon_expand_down_null);
            if(node.isSelected()){
                ((DIYIconNode)node.getViewHolder()).setNodeSelectIcon(R.mipmap.icon_order_return_selected);
            }else{
                ((DIYIconNode)node.getViewHolder()).setNodeSelectIcon(R.mipmap.icon_order_return_unselected);
            }
        }
    };

    //组织结构树父节点的点击监听
    static TreeNodeClickListener parentClickListener = new TreeNodeClickListener() {
        @Override
        public void onClick(TreeNode node, Object value) {
            // Resets only the clicked node's siblings and their direct children, not the whole
            // tree as a leaf click does.
            setSelectState(node.getParent().getChildren());
            setParentSelected(node);

            // The node's expanded flag when the listener runs decides whether children are shown
            // or hidden.
            if(!node.isExpanded()){
                //显示全部子节点
                ((DIYIconNode)node.getViewHolder()).setNodeExpandIcon(R.mipmap.icon_expand_up);
                ((DIYIconNode)node.getViewHolder()).setNodeSelectIcon(R.mipmap.icon_order_return_selected);
                node.setSelected(true);
                // Only direct children are made visible; deeper nodes keep their current
                // visibility.
                for(TreeNode lowerNode:node.getChildren()){
                    lowerNode.getViewHolder().getView().setVisibility(View.VISIBLE);
                }
            }else{
                ((DIYIconNode)node.getViewHolder()).setNodeExpandIcon(R.mipmap.icon_expand_down_able);
                ((DIYIconNode)node.getViewHolder()).setNodeSelectIcon(R.mipmap.icon_order_return_unselected);
                node.setSelected(false);
                // Collapsing hides the whole subtree, not just the direct children.
                closeNode(node.getChildren());
            }
        }
    };


    //设置节点父类中选择的标志
    public static void setParentSelected(TreeNode node){
        // Recursion stops when the parent is the tree root, whose holder is never touched; a
        // level-2 node marks its level-1 and level-0 ancestors.
        if(node.getParent()!=node.getRoot()){
            ((DIYIconNode)node.getParent().getViewHolder()).setNodeSelectIcon(R.mipmap.icon_order_return_selected);
            setParentSelected(node.getParent());
        }
    }

    //收起并隐藏节点及其全部下级
    public static void closeNode(List<TreeNode> nodes){
        for(TreeNode node:nodes){
            // Every descendant is marked collapsed, hidden and toggled closed, so expanding this
            // node again shows its children collapsed.
            node.setExpanded(false);
            node.getViewHolder().getView().setVisibility(View.GONE);
            node.getViewHolder().toggle(false);
            closeNode(node.getChildren());
        }
    }

    //重置为无选择状态
    public static void setSelectState(List<TreeNode> nodes){
        for(TreeNode node:nodes){
            ((DIYIconNode)node.getViewHolder()).setNodeSelectIcon(R.mipmap.icon_order_return_unselected);
            // Reaches one level down only; grandchildren keep whatever icon they had.
            if(!node.isLeaf()){
                for(TreeNode lowerNode:node.getChildren()){
                    ((DIYIconNode)lowerNode.getViewHolder()).setNodeSelectIcon(R.mipmap.icon_order_return_unselected);
                }
            }
        }
    }

    //批量设置监听(传入空或者null是设置全部已创建节点的点击监听)
    public static void setOnClickNode(List<TreeNode> nodes){
        // Leaf or not is checked when this runs, so call it after children are attached; a node
        // that gains children later keeps the leaf listener.
        if(nodes!=null&&nodes.size()!=0){
            for(TreeNode node:nodes){
                if(node.isLeaf()){
                    node.setClickListener(leafClickListener);
                }else{
                    node.setClickListener(parentClickListener);
                }
            }
        }else{
            // Null or empty input falls back to every node registered since the last release.
            for(TreeNode node:RootNodes){
                if(node.isLeaf()){
                    node.setClickListener(leafClickListener);
                }else{
                    node.setClickListener(parentClickListener);
                }
            }
        }
    }

    //当个节点单点后的人员选择监听
    public ItemSelectListener getSelectListener() {
        return selectListener;
    }
    public void setSelectListener(ItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface ItemSelectListener{
        void itemSelected(TreeNode node,Object value);
    }

    //像素转变
    public static int dip2px(int dip) {
        final float scale = MyApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 15 dp at density 1.5 gives 22.5 + 0.5 = 23.0, so
        // 23 px.
        return (int) (dip * scale + 0.5f);
    }
}
