package com.ez.mainframe.gui.views;

import com.ez.internal.utils.LogUtil;
import com.ez.mainframe.gui.annotatedresults.AbstractResultElement;
import com.ez.mainframe.gui.internal.Activator;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.gui.results.OpenSourceListener;
import com.ez.mainframe.gui.results.ResultsSelectionProvider;
import com.ez.mainframe.gui.results.ResultsViewer;
import com.ez.mainframe.gui.results.ToggleAnnotationAction;

import java.util.function.Consumer;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * The Mainframe Results view: one root per analysis run ({@link #addRoot}) with its results below,
 * programs and jobs marked when they have annotations; a double-click opens a program's, job's or
 * statement's source ({@link OpenSourceListener}). Its context menu holds Toggle Annotation (and
 * the contributions to its id), its toolbar Clear Results; its selection is the tree's, a statement
 * offered as its EZEntityID to the tabbed Properties view, whose contributor id is the view's.
 */
public class ResultsView extends ViewPart implements ITabbedPropertySheetPageContributor {

	public static final String ID = "com.ez.mainframe.gui.views.results";

	private final ResultsViewer viewer = new ResultsViewer();

	/**
	 * Shows a root in the Mainframe Results view of the workbench window, opening the view when
	 * needed. It may be called from any thread; the view shows the root later, on the UI thread.
	 * 
	 * @param root the root, which names the analysis and its projects, with the results as children
	 */
	public static void addRoot(AbstractResultElement root) {
		showLater(ResultsView.class, ID, view -> view.viewer.addRoot(root));
	}

	/**
	 * Later, on the UI thread, shows the view of the id in the active workbench window (else the
	 * first one), opening it when needed, and hands it to the action; when it cannot be opened, the
	 * message {@code open.error} of the view's class says so. It may be called from any thread.
	 */
	static <V extends IViewPart> void showLater(Class<V> viewClass, String id, Consumer<V> action) {
		Display.getDefault().asyncExec(() -> {
			IWorkbench workbench = PlatformUI.getWorkbench();
			IWorkbenchWindow window = workbench.getActiveWorkbenchWindow() != null ? workbench.getActiveWorkbenchWindow()
					: workbench.getWorkbenchWindows()[0];
			try {
				action.accept(viewClass.cast(window.getActivePage().showView(id)));
			} catch (PartInitException e) {
				LogUtil.displayErrorMessage(e, Messages.getString(viewClass, "open.error"), Activator.getDefault(), true);
			}
		});
	}

	@Override
	public void createPartControl(Composite parent) {
		viewer.createControl(parent);
		TreeViewer tree = viewer.getTreeViewer();
		getSite().setSelectionProvider(new ResultsSelectionProvider(tree));
		tree.addDoubleClickListener(new OpenSourceListener());

		ToggleAnnotationAction toggle = new ToggleAnnotationAction(tree);
		MenuManager menu = new MenuManager();
		menu.add(toggle);
		menu.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
		menu.addMenuListener(m -> toggle.update());
		tree.getControl().setMenu(menu.createContextMenu(tree.getControl()));
		getSite().registerContextMenu(menu, tree);

		Action clear = new Action(Messages.getString(ResultsView.class, "clear.text")) {
			@Override
			public void run() {
				viewer.clear();
			}
		};
		clear.setImageDescriptor(PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_ELCL_REMOVEALL));
		getViewSite().getActionBars().getToolBarManager().add(clear);
	}

	@Override
	public String getContributorId() {
		return ID;
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		if (adapter == IPropertySheetPage.class) {
			return adapter.cast(new TabbedPropertySheetPage(this));
		}
		return super.getAdapter(adapter);
	}

	@Override
	public void setFocus() {
		viewer.getTreeViewer().getControl().setFocus();
	}

	@Override
	public void dispose() {
		viewer.dispose();
		super.dispose();
	}
}
