package com.ez.mainframe.gui.annotatedresults;

import org.eclipse.jface.viewers.DecoratingStyledCellLabelProvider;
import org.eclipse.jface.viewers.IDecorationContext;
import org.eclipse.jface.viewers.ILabelDecorator;

/**
 * Label provider of annotated results trees: the view's styled labels, decorated by the workbench
 * decorators (the annotation overlay among them) with a context that holds the annotation manager.
 */
public class AnnotatedResultsLabelProvider extends DecoratingStyledCellLabelProvider {

	public AnnotatedResultsLabelProvider(IStyledLabelProvider labelProvider, ILabelDecorator decorator,
			IDecorationContext decorationContext) {
		super(labelProvider, decorator, decorationContext);
	}
}
