/*
 * Repeats an inner composite once for each element of a collection computed by the condition
 * expression. The first nextChildren call turns the result into an iterator, stores it in the
 * variable resolver under a name built from the activity name, and publishes the current element
 * under itemName. Later calls read that stored iterator back, so the loop position lives in the
 * flow's variables rather than in this object. Each time the inner body reports itself finished,
 * the next element is published and the children are re-initialized before the body starts again
 * from its first child.
 */
package zero.assemble.flow.core.activity;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import zero.assemble.flow.core.Activity;
import zero.assemble.flow.core.Expression;
import zero.assemble.flow.core.FlowContext;
import zero.assemble.flow.core.FlowException;
import zero.assemble.flow.core.VariableResolver;

public class ForEachActivity extends CompositeActivityDelegate {
	
	static private final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp. - All Rights reserved.";

	
	private static final long serialVersionUID = 8353796654981158577L;

	public ForEachActivity(CompositeActivity inner) {
		super(inner);
	}

	private Expression condition;

	private String itemName = "_item";

	public Expression getCondition() {
		return condition;
	}
	
	public void setCondition(Expression condition) {
		this.condition = condition;
	}
	
	public String getItemName() {
		return itemName;
	}

	public void setItemName(String name) {
		this.itemName = name;
	}
	
	public List<Activity> nextChildren(FlowContext context, Activity lastActivity) {
		VariableResolver resolver = context.getVariableResolver();
		// For an activity named loop, this gives "_loop_iterator".
		String iteratorName = "_" + getName() + "_iterator";

		if (lastActivity == null) {
			Object coll = this.condition.eval(context.getVariableResolver());
			// A null collection, like an empty one below, ends the for-each at once without
			// running the body.
			if (coll == null) return null;
			
			Iterator<?> iterator = null;
			if (coll instanceof Iterable<?>) {
				iterator = ((Iterable<?>)coll).iterator();
			} else {
				if (coll.getClass().isArray()) {
					iterator = new ArrayIterator(coll);
				} else if (coll instanceof NodeList) {
					NodeList nodeList = (NodeList)coll;
					int n = nodeList.getLength();
					List<Node> nodes = new ArrayList<Node>(n);
					for (int i = 0; i < n; i++) nodes.add(nodeList.item(i));
					iterator = nodes.iterator();
				} else {
					throw new FlowException("The input of <for-each> activity '" + getName() +
							"' should be an array, org.w3c.dom.NodeList or Object implements the java.lang.Iterable!");	
				}
			}

			if (!iterator.hasNext()) return null;
			
			resolver.setVariable(iteratorName, iterator);

			Object item = iterator.next();
			resolver.setVariable(itemName, item); // add an item to the expression resolver

		}
		
		List<Activity> innerNextActivities = inner.nextChildren(context, lastActivity);
		
		// This loop also runs on the first call, so an inner body that yields nothing for one
		// element moves straight to the next element. When the iterator is exhausted it is
		// removed, and the null result completes the for-each.
		while (innerNextActivities == null) {
			Iterator<?> iterator = (Iterator<?>)resolver.getVariable(iteratorName);
			if (!iterator.hasNext()) {
				resolver.unsetVariable(iteratorName);
				break;
			}
			
			initilazeChildren(context);
			
			Object item = iterator.next();
			context.getVariableResolver().setVariable(itemName, item);
			
			// start the next iteration from the first children
			innerNextActivities = inner.nextChildren(context, null);
		}
		
		return innerNextActivities;
	}

	public String getType() {
		return "for-each";
	}
	
	
	/**
	 * Walks any Java array by reflection, so primitive arrays work too: an int[] {4, 7} yields the
	 * boxed values 4 and then 7.
	 */
	static class ArrayIterator implements Iterator<Object> {
		  
		  private Object array = null;
		  private int i = 0;
		  private int length = 0;

		  ArrayIterator(Object array) {
		    this.array = array;
		    this.length = Array.getLength(array);
		  }
		  
		  public boolean hasNext() {
		    if (i < length) {
		      return true;
		    }
		    return false;
		  }
		  
		  public Object next() {
		    if (hasNext()) {
		      return Array.get(array, i++);
		    }

		    throw new NoSuchElementException();
		  }
		  
		  public void remove() {
		    throw new UnsupportedOperationException();
		  }
	}



}
