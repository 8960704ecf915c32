/* SKELETON: to be replaced. */
package com.zallelix.common.topograph.example.menuaction;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

public class ActionBatchAddNodeTest extends AbstractAction {
    public void actionPerformed(ActionEvent e) { }
}
