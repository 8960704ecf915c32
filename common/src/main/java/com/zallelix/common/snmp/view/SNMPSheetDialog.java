/*
 * A property dialog that edits one table row object by reflection. initObject must run first: it
 * stores the target, the row and the table model, and builds parallel arrays of fields and text
 * boxes. Only int, long and String fields that the MIB marks writable can be edited; on an add
 * sheet, the row's INDEX columns can be edited too. processOk copies the editable boxes back into
 * the object and sends addTableRow or update through SNMPFactory. It changes the table model only
 * after the agent accepts, and on any failure it restores every field's earlier value.
 */
package com.zallelix.common.snmp.view;

import com.zallelix.common.base.DialogTools;
import com.zallelix.common.base.Utils;
import com.zallelix.common.snmp.SNMPAPI;
import com.zallelix.common.snmp.SNMPFactory;
import com.zallelix.common.snmp.SNMPTarget;
import com.zallelix.common.snmp.impl.SNMPAPIImpl;
import com.zallelix.common.snmp.impl.SNMPUtils;
import com.zallelix.common.table.ObjectTableModel;
import com.zallelix.mib.MibValueSymbol;
import com.zallelix.mib.snmp.SnmpIndex;
import com.zallelix.mib.snmp.SnmpObjectType;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 表格行对象的属性单: 列出行对象的字段及其值.
 * 添加单的确定发送addTableRow并把行加入表格模型; 查看单显示所选行, 确定发送update并刷新该行.
 */
public class SNMPSheetDialog extends JDialog
{
    // 是否为添加单(否则为查看单)
    boolean addSheet;
    // SNMP目标
    SNMPTarget target;
    // 行对象
    Object obj;
    // 表格数据模型
    ObjectTableModel mod;
    // 行对象的字段及其输入框, 一一对应
    Field[] fields = new Field[0];
    /**
     * Parallel to fields: index i of both arrays describes the same field.
     */
    public JTextField[] texts = new JTextField[0];

    JPanel jPanelCenter = new JPanel(new GridBagLayout());
    JPanel jPanelSouth = new JPanel();
    // 确定按钮
    public JButton jButtonOk = new JButton("确定");
    // 取消按钮
    public JButton jButtonCancel = new JButton("取消");

    /**
     * @param owner 所属窗口
     * @param addSheet true为添加单, false为查看单
     */
    public SNMPSheetDialog(Window owner, boolean addSheet)
    {
        super(owner, addSheet ? "添加" : "属性");
        this.addSheet = addSheet;
        jPanelCenter.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        jPanelSouth.setBorder(BorderFactory.createEtchedBorder());
        jButtonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                processOk();
            }
        });
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        jPanelSouth.add(jButtonOk);
        jPanelSouth.add(jButtonCancel);
        getContentPane().add(jPanelCenter, BorderLayout.CENTER);
        getContentPane().add(jPanelSouth, BorderLayout.SOUTH);
    }

    /**
     * 以行对象的字段填充属性单; obj为null时属性单为空, 确定只关闭它.
     */
    public void initObject(SNMPTarget target, Object obj, ObjectTableModel mod)
    {
        this.target = target;
        this.obj = obj;
        this.mod = mod;
        // Clears the previous rows, so one sheet can be reused for another object.
        jPanelCenter.removeAll();
        Vector vec = new Vector();
        // Only the class's own declared fields are listed, not inherited ones.
        Field[] all = obj == null ? new Field[0] : obj.getClass().getDeclaredFields();
        for (int i = 0; i < all.length; i++)
        {
            // Static fields are skipped, so constants get no row.
            if (!Modifier.isStatic(all[i].getModifiers()))
                vec.add(all[i]);
        }
        fields = (Field[]) vec.toArray(new Field[vec.size()]);
        texts = new JTextField[fields.length];
        // With a null object, every field is treated as read-only.
        Vector writable = obj == null ? new Vector() : getWritableNames(obj);
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 4, 2, 4);
        c.anchor = GridBagConstraints.WEST;
        for (int i = 0; i < fields.length; i++)
        {
            Object value = null;
            try
            {
                fields[i].setAccessible(true);
                // If the read fails, value stays null and the box shows empty.
                value = fields[i].get(obj);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            // an int or long holding Integer.MIN_VALUE, the "no value" marker, shows empty
            String text = value instanceof Integer ? Utils.toUIStr(((Integer) value).intValue())
                    : value instanceof Long && ((Long) value).longValue() == Integer.MIN_VALUE ? ""
                    : value == null ? "" : value.toString();
            texts[i] = new JTextField(text, 20);
            // 只有可写的int、long和String字段可编辑
            texts[i].setEditable(toValue(fields[i].getType(), "0") != null
                                 && writable.contains(fields[i].getName()));
            c.gridy = i;
            c.gridx = 0;
            jPanelCenter.add(new JLabel(fields[i].getName()), c);
            c.gridx = 1;
            jPanelCenter.add(texts[i], c);
        }
        // Sizes the dialog to the rows just added.
        pack();
    }

    /**
     * 确定: 把输入写入行对象并发往设备, 成功后更新表格并关闭; 失败时恢复行对象原值并显示错误.
     */
    public void processOk()
    {
        if (obj == null)
        {
            dispose();
            return;
        }
        // Every field is saved before any write, so a failure can put the object back as it was.
        Object[] old = new Object[fields.length];
        try
        {
            for (int i = 0; i < fields.length; i++)
            {
                old[i] = fields[i].get(obj);
            }
            for (int i = 0; i < fields.length; i++)
            {
                // Read-only boxes are not copied back, so those fields keep their values.
                if (texts[i].isEditable())
                    fields[i].set(obj, toValue(fields[i].getType(), texts[i].getText()));
            }
            // This is the local API, or the RMI server once SNMPFactory has an address.
            SNMPAPI snmpService = SNMPFactory.getSNMPAPI();
            if (addSheet)
            {
                // If the agent rejects the row, addTableRow throws before the model is touched.
                snmpService.addTableRow(obj, target);
                mod.addRowObject(obj);
            }
            else
            {
                // Editing cannot move the row to another index: index columns are read-only on the
                // view sheet.
                snmpService.update(obj, target);
                mod.updateRowObject(obj);
            }
            dispose();
        }
        catch (Exception ex)
        {
            try
            {
                for (int i = 0; i < fields.length; i++)
                {
                    // Writes back the values saved before the edit, so a failed or rejected
                    // request leaves the object unchanged.
                    fields[i].set(obj, old[i]);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // The sheet stays open after an error, so the user can correct the input.
            DialogTools.showErroMsgFromEx(this, addSheet ? "添加表格行出错" : "修改表格行出错", ex);
        }
    }

    /**
     * @return 行对象可写字段的名称: MIB中read-write或read-create的列, 添加单另加行的INDEX列
     */
    Vector getWritableNames(Object obj)
    {
        Vector names = new Vector();
        try
        {
            // Finds the MIB node from the class's mapping OID.
            MibValueSymbol node = SNMPAPIImpl.getInstance().getMibSymbolByOid(
                    SNMPUtils.getMibOIDofClass(obj.getClass()));
            Vector symbols = SNMPUtils.getFieldsInMibNode(obj.getClass(), node);
            for (int i = 0; i < symbols.size(); i++)
            {
                MibValueSymbol symbol = (MibValueSymbol) symbols.get(i);
                if (SNMPUtils.isWritable(symbol))
                    names.add(symbol.getName());
            }
            // Index columns are editable only when adding, because getTableOrGroupIndexOID builds
            // the target instance from them.
            if (addSheet && node.isTableRow())
            {
                List indexes = ((SnmpObjectType) node.getType()).getIndex();
                for (int i = 0; i < indexes.size(); i++)
                    names.add(((SnmpIndex) indexes.get(i)).getSymbol().getName());
            }
        }
        catch (Exception ex)
        {
            // A failure leaves the names found so far. Any field not named stays read-only.
            ex.printStackTrace();
        }
        return names;
    }

    // 输入文本按字段类型转换; 空的String为null, 空的int或long为Integer.MIN_VALUE(都不发送), 其他类型返回null
    private static Object toValue(Class type, String text)
    {
        if (type == int.class)
            return Integer.valueOf(Utils.uiStrToInt(text.trim()));
        if (type == long.class)
            return Long.valueOf(text.trim().length() == 0 ? Integer.MIN_VALUE : Long.parseLong(text.trim()));
        if (type == String.class)
            return text.length() == 0 ? null : text;
        // Fields of any other type get null, which initObject reads as not editable.
        return null;
    }
}
