/*
 * Rewrites the query string so that each operator expression and group carries explicit
 * parentheses. modifyQuery parses the string into an expression tree with Parser, configured by
 * lowercaseOperators. ExpressionGrouper then walks that tree back into text, wrapping each
 * compound and group node. A null query string is left alone, and a parse failure leaves the query
 * unchanged and surfaces as a SearchException.
 */
package com.gardetix.jellyfish.solr;

import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;
import com.gardetix.jellyfish.solr.qparser.ExpressionTree.CompoundNode;
import com.gardetix.jellyfish.solr.qparser.ExpressionTree.ExpNode;
import com.gardetix.jellyfish.solr.qparser.ExpressionTree.FieldNode;
import com.gardetix.jellyfish.solr.qparser.ExpressionTree.GroupNode;
import com.gardetix.jellyfish.solr.qparser.ExpressionTree.NOPNode;
import com.gardetix.jellyfish.solr.qparser.ExpressionTree.RootNode;
import com.gardetix.jellyfish.solr.qparser.ExpressionTree.UnaryOperatorNode;
import com.gardetix.jellyfish.solr.qparser.ExpressionTree.ValueNode;
import com.gardetix.jellyfish.solr.qparser.ParseException;
import com.gardetix.jellyfish.solr.qparser.Parser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This feature groups various expressions together in a query with parenthesis
 * to get correct execution order.
 * 
 */
public class OperatorGroupFeature implements QueryModifier<SolrQueryImpl> {
	private final Logger logger = LoggerFactory.getLogger(OperatorGroupFeature.class);
	/**
	 * Passed to every Parser this feature creates; defaults to false.
	 */
	private boolean lowercaseOperators;

	public void setLowercaseOperators(boolean lowercaseOperators) {
		this.lowercaseOperators = lowercaseOperators;
	}

	@Override
	public void modifyQuery(SolrQueryImpl query, SearchParameters params) throws SearchException {
		String q = query.getQueryString();
		if (q == null) {
			return;
		}
		try {
			// setQueryString runs only after the parse and the rebuild both succeed, so a failing
			// parse never writes partial text.
			String grouped = doGrouping(q, this.lowercaseOperators);
			query.setQueryString(grouped);
		} catch (ParseException e) {
			logger.error("Unable to parse query", e);
			throw new SearchException("Unable to parse query", e);
		}
	}

	private String doGrouping(String query, boolean lowercaseOperators) throws ParseException {
		Parser parser = new Parser(lowercaseOperators);
		ExpNode node = parser.parse(query);
		return new ExpressionGrouper().eval(node);
	}

	/**
	 * eval(ExpNode) picks the overload with instanceof checks, because Java chooses overloads from
	 * the static type and child nodes arrive typed as ExpNode.
	 */
	private class ExpressionGrouper {
		public String eval(FieldNode node) {
			return node.getName() + ":" + eval(node.getValue());
		}

		public String eval(ValueNode node) {
			return node.getValue();
		}

		public String eval(GroupNode node) {
			StringBuilder sb = new StringBuilder("(");
			for (ExpNode e : node.getExps()) {
				sb.append(' ').append(eval(e));
			}
			sb.append(" )");
			return sb.toString();
		}

		public String eval(CompoundNode node) {
			// Example: lhs a, operator AND and rhs b give "(a AND b )"; nested compounds repeat
			// the wrapping at each level.
			return "(" + eval(node.getLhs()) + " " + node.getOperator() + " " + eval(node.getRhs()) + " )";
		}

		public String eval(UnaryOperatorNode node) {
			// The operator text is placed directly before the operand, with no space between them.
			return node.getOp() + eval(node.getNext());
		}

		public String eval(NOPNode node) {
			return "";
		}

		/**
		 * Each top-level node is followed by one space, so the text ends in a space; a root with
		 * no nodes gives an empty string.
		 */
		public String eval(RootNode node) {
			StringBuilder sb = new StringBuilder();
			for (ExpNode n : node.getNodes()) {
				sb.append(eval(n));
				sb.append(' ');
			}
			return sb.toString();
		}

		public String eval(ExpNode node) {
			if (node instanceof ValueNode) {
				return eval((ValueNode) node);
			}
			if (node instanceof FieldNode) {
				return eval((FieldNode) node);
			}
			if (node instanceof GroupNode) {
				return eval((GroupNode) node);
			}
			if (node instanceof CompoundNode) {
				return eval((CompoundNode) node);
			}
			if (node instanceof UnaryOperatorNode) {
				return eval((UnaryOperatorNode) node);
			}
			if (node instanceof NOPNode) {
				return eval((NOPNode) node);
			}
			if (node instanceof RootNode) {
				return eval((RootNode) node);
			}
			// Reached only for node types not checked above.
			throw new RuntimeException();
		}

	}
}
