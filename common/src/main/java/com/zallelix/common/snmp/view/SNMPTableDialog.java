/*
 * Shows an SNMP table's rows in an ObjectTable inside a dialog, with buttons, right-click menus
 * and double-click for add, view, delete, fetch-all and close. The constructor builds the model,
 * table and scroll pane from the table description and the four show flags. myInit must then store
 * the target and the two sheet dialogs, because the add, view, delete and fetch actions all read
 * them. Delete and fetch-all call the SNMP API from SNMPFactory and then change the shared model.
 * Add and view only fill a sheet dialog with the target, an object and that same model, then show
 * it. Selection changes switch the delete and details buttons on or off.
 */
package com.zallelix.common.snmp.view;

import com.zallelix.common.base.DialogTools;
import com.zallelix.common.snmp.SNMPAPI;
import com.zallelix.common.snmp.SNMPFactory;
import com.zallelix.common.snmp.SNMPTarget;
import com.zallelix.common.table.ObjectTable;
import com.zallelix.common.table.ObjectTableDesc;
import com.zallelix.common.table.ObjectTableModel;
import com.zallelix.common.table.ScrollTablePane;
import com.zallelix.common.table.TableMouseHandle;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * 基于对象的表格对话框
 */
public class SNMPTableDialog extends JDialog
{

	/**
	 * One bundle shared by every instance; it gives the button labels and the message texts under
	 * keys String_2 to String_10.
	 */
	public static ResourceBundle res = java.util.ResourceBundle.
			getBundle("com.zallelix.common.snmp.view.DefaultSNMPTableDialogRes");

	// 表格数据模型
	public ObjectTableModel mod;

    // 表格类
	public ObjectTable table;
	/**
	 * Built in the constructor around the table; it also gets the Hand handle, so right clicks
	 * over the pane bring up the blank menu.
	 */
	ScrollTablePane jScrollPaneCenter;
	/**
	 * Holds only the buttons whose show flags were set, plus close, which is always added.
	 */
	JPanel jPanelSouth = new JPanel();
    // 添加按钮
	public JButton jButtonAdd = new JButton();
    // 删除按钮
	public JButton jButtonDel = new JButton();
    // 查询全部按钮
	public JButton jButtonQuery = new JButton();
    // 关闭按钮
	public JButton jButtonClose = new JButton();
    // 查看属性按钮
	public JButton jButtonDetails = new JButton();

	//------------------
	// 是否显示添加按钮
	boolean showAdd;
    // 是否显示删除按钮
	boolean showDel;
    // 是否显示查看属性钮
	boolean showDetail;
    // 是否显示查询所有按钮
	boolean showQueryAll;

    // 数据表格描述类
	public ObjectTableDesc tableDesc;

    // 新添加的界面
    public SNMPSheetDialog sheetAddDialog;
    // 查看的属性的界面
    public SNMPSheetDialog sheetViewDialog;

    // SNMP目标
	SNMPTarget target;

	// 添加动作
 	class AddAction extends AbstractAction{
        public void actionPerformed(ActionEvent e){

            processAdd();
        }
 		public AddAction()
 		{
 			// Menu labels are fixed text here, while the south buttons take theirs from res.
 			super("添加");
 		}
 	}

    // 查看属性动作
    class ViewAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {

            // processView returns at once when showDetail is false; the menus only offer this item
            // when it is true.
            processView();
        }
        public ViewAction()
        {
            super("属性");
        }
    }


    // 删除动作
 	class DelAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {

            processDel();
        }
 		public DelAction()
 		{
 			super("删除");
 		}
 	}
    // 查询所有动作
 	class QueryAllAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e){
            processQueryall();
        }
 		public QueryAllAction()
 		{
 			super("获取全部数据");
 		}
 	}

   	/**
    * 表格鼠标事件处理类
   	 */
    class Hand implements TableMouseHandle
    {
        // 行上点击
 		public JPopupMenu createObjectMenu(MouseEvent e) {
 			// A new menu is built on each right click over a row, and its items follow the show
 			// flags. For example, with only showDel and showQueryAll set, the menu is delete, a
 			// separator, then fetch-all.
 			JPopupMenu menu = new JPopupMenu();
             if(showAdd)
             {
                 menu.add(new AddAction());
                 menu.addSeparator();
             }
             if(showDetail)
             {
                 menu.add(new ViewAction());
             }
             if(showDel)
             {
                 menu.add(new DelAction());
             }
             if(showQueryAll)
             {
                 menu.addSeparator();
                 menu.add(new QueryAllAction());
             }
 			return menu;
 		}
 		// 空白点击
 		public JPopupMenu createBlankMenu(MouseEvent e) {
 			// Only add and fetch-all are offered, since view and delete need a row. With only
 			// showQueryAll set, the menu starts with a separator. With neither flag set, an empty
 			// menu is returned and still shown.
 			JPopupMenu menu = new JPopupMenu();
             if(showAdd)
             {
                 menu.add(new AddAction());
             }
             if(showQueryAll)
             {
                 menu.addSeparator();
                 menu.add(new QueryAllAction());
             }
 			return menu;
 		}
 		// 双击
 		public void doubleClickAction(MouseEvent e){

            // ObjectTable calls this on any release whose click count is 2, so the properties
            // sheet opens for whatever row is selected.
            processView();
        }

 	}

    /**
     * 添加处理
     *
     */
    public void processAdd()
    {
        // A blank row object made by reflection; this is null if instantiation failed, and it is
        // handed on as is.
        Object mib = getNewAddObject();
        // A null add sheet, for example when myInit was never called, makes the action do nothing.
        if(sheetAddDialog != null){
            sheetAddDialog.initObject(target,mib,mod);
        }else
        {
            return;
        }
        DialogTools.WindowPack(this,sheetAddDialog);
    }

    /**
     * 删除处理
     */
 	public void processDel() {
        // Get row selected
        Object obj = table.getSelectRowObject();
        // The remote delete runs first. The row leaves the model only if delTableRow returns
        // without throwing, so a failed delete keeps the row and shows the String_10 message.
        try
        {
            // Get SNMP API
            SNMPAPI snmpService = SNMPFactory.getSNMPAPI();
            // SNMP set
            snmpService.delTableRow(obj,target);
            // delete from model
            mod.delRowObject(obj);
            // Show OK Message
            DialogTools.showOkMsg(this,res.getString("String_8"),res.getString("String_9"));
        }
        catch (Exception ex)
        {   //Show Erro Message
            DialogTools.showErroMsgFromEx(this,res.getString("String_10"),ex);
        }
    }

    /**
     * 查询全部处理
     */
    public void processQueryall()
    {  // remote view : query all data
        try
        {
            SNMPAPI snmpService = SNMPFactory.getSNMPAPI();
            // The fetch happens before the model is cleared, so if it throws, the old rows stay on
            // screen.
            java.util.List list = snmpService.getAllTableData(tableDesc.getTableObjectClass(),target);
            mod.clearAllObject();
            // addRowObject(List) merges objects that are equal by equals(), so duplicates in the
            // fetched list end up as one row.
            mod.addRowObject(list);
            if(list.size()>0)
            {
                // Selects view row 0, which under a sort may not be list element 0. The selection
                // event then enables delete and details.
                table.setRowSelectionInterval(0,0);
            }
        }catch(Exception ex)
        {
            DialogTools.showErroMsgFromEx(this,res.getString("String_2"),ex);
        }
    }

    /**
     * 关闭处理
     */
    public void processClose()
    {
        // Closing by the window frame disposes as well, through DISPOSE_ON_CLOSE.
        dispose();
    }

    public void processView()
    {
        if(!showDetail)
            return;

        // With no row selected, a null object is passed to the view sheet.
        if(sheetViewDialog != null){
            Object obj = table.getSelectRowObject();
            sheetViewDialog.initObject(target,obj,mod);
        }else
        {
            return;
        }
        DialogTools.WindowPack(this,sheetViewDialog);
    }

    // Constructor
 	public SNMPTableDialog(Frame owner,ObjectTableDesc tableDesc,boolean showAdd,boolean showDel,boolean showDetail
            ,boolean showQueryAll)
 	{
 		// The model, table and pane must exist before jbInit and initTableView, which add them to
 		// the content pane. An exception there is only printed, leaving the dialog partly laid
 		// out.
 		super(owner);

        this.tableDesc = tableDesc;
        this.showAdd = showAdd;
        this.showDel = showDel;
        this.showDetail = showDetail;
        this.showQueryAll = showQueryAll;

		// The model's columns are the description's column names followed by one hidden id column.
		mod = new ObjectTableModel(tableDesc);
        table = new ObjectTable(mod);
		jScrollPaneCenter = new ScrollTablePane(table);

 		try {
 			jbInit();
 			initTableView();
 		}
 		catch(Exception e) {
 			e.printStackTrace();
 		}
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

 	}

    /**
     * Initialize with table info
     */
    public void myInit(SNMPTarget target,SNMPSheetDialog sheetAddDialog,SNMPSheetDialog sheetViewDialog)
    {
        // Stores the values as given, with no checks. Call it before any action runs; until then
        // target and both sheets are null.
        this.target = target;
        this.sheetAddDialog = sheetAddDialog;
        this.sheetViewDialog = sheetViewDialog;
    }

    // Get new table object in add time
    Object getNewAddObject(){
        try
        {
            // Needs the row class to have an accessible no-argument constructor. Any failure is
            // printed and null is returned.
            return tableDesc.getTableObjectClass().newInstance();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    // 选择表中项目监听器,处理初始化
    private void initTableView()
    {
        try{
            getContentPane().add(jScrollPaneCenter, BorderLayout.CENTER);
            // Installing the handle on the pane also hands it to the table, so both row clicks and
            // blank-area clicks get menus.
            jScrollPaneCenter.setMouseHandle(new Hand());

            ListSelectionListener selAction = new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    // Both buttons follow the selection. In single-selection mode, clearing the
                    // selection or emptying the model disables them again.
                    Object obj = table.getSelectRowObject();
                    if(obj != null){
                        jButtonDel.setEnabled(true);
                        jButtonDetails.setEnabled(true);
                    }else{
                        jButtonDel.setEnabled(false);
                        jButtonDetails.setEnabled(false);

                    }
                }
            };
            // The listener only reacts to later changes; jbInit sets the buttons' starting
            // disabled state.
            table.getSelectionModel().addListSelectionListener(selAction);

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

 	/**
 	 * Each listener calls the same process method as the matching menu action, so buttons and
 	 * menus behave the same.
 	 */
 	private void jbInit() throws Exception
 	{

        // Add button initialize
 		jButtonAdd.setText(res.getString("String_3"));
 		ActionListener addAction = new ActionListener() {
 			public void actionPerformed(ActionEvent e) {

                processAdd();
            }
 		};
 		ActionListener delAction = new ActionListener() {
 			public void actionPerformed(ActionEvent e) {
                processDel();
 			}
 		};
        ActionListener viewAction = new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                processView();
            }
        };
 		ActionListener queryAction = new ActionListener() {
 			public void actionPerformed(ActionEvent e) {
                processQueryall();
 			}
 		};
 		ActionListener closeAction = new ActionListener() {
 			public void actionPerformed(ActionEvent e) {
                processClose();
 			}
 		};
 		jButtonAdd.addActionListener(addAction);
        // Delete button initialize
 		jButtonDel.setEnabled(false);
 		jButtonDel.setText(res.getString("String_4"));
 		jButtonDel.addActionListener(delAction);
        // Query all button
 		jButtonQuery.setText(res.getString("String_5"));
 		jButtonQuery.addActionListener(queryAction);
        // Close button initialize
 		jButtonClose.setText(res.getString("String_6"));
 		jButtonClose.addActionListener(closeAction);

 		jPanelSouth.setBorder(BorderFactory.createEtchedBorder());
 		jPanelSouth.setDebugGraphicsOptions(0);

        // View details button
        jButtonDetails.setEnabled(false);
        jButtonDetails.setText(res.getString("String_7"));
        jButtonDetails.addActionListener(viewAction);

 		getContentPane().add(jPanelSouth, BorderLayout.SOUTH);
        // The panel order is always add, delete, details, fetch-all, close, minus any hidden
        // buttons.
        if(showAdd)
 		    jPanelSouth.add(jButtonAdd, null);
        if(showDel)
            jPanelSouth.add(jButtonDel, null);
        if(showDetail)
            jPanelSouth.add(jButtonDetails,null);
        if(showQueryAll)
            jPanelSouth.add(jButtonQuery, null);
        jPanelSouth.add(jButtonClose, null);
 	}

}
