/*
 * Represents a parsed query as a tree that visitors walk. Each node's accept calls the visit
 * overload for its own type and forwards the visitor to its children in an order set by the node
 * type. Only GroupNode and RootNode can gain children after construction.
 */
package com.gardetix.jellyfish.solr.qparser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExpressionTree {
	public static interface ExpressionTreeVisitor {
		public void visit(FieldNode node);
		public void visit(ValueNode node);
		public void visit(GroupNode node);
		public void visit(CompoundNode node);
		public void visit(UnaryOperatorNode node);
		public void visit(NOPNode node);
		public void visit(RootNode node);
	}
	
	public static interface ExpNode {
		public void accept(ExpressionTreeVisitor visitor);
	}
	
	public static class FieldNode implements ExpNode {
		
		public FieldNode(String name, ExpNode value) {
			this.name = name;
			this.value = value;
		}
		
		public String getName() {
			return name;
		}
		public ExpNode getValue() {
			return value;
		}

		private final ExpNode value;
		private final String name;

		/**
		 * Visits only this node and never the value, so a visitor that needs the field's term must
		 * call getValue().accept itself.
		 */
		@Override
		public void accept(ExpressionTreeVisitor visitor) {
			visitor.visit(this);
		}
		
	}
	
	public static class ValueNode implements ExpNode {
		private final String value;
		
		public ValueNode(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		@Override
		public void accept(ExpressionTreeVisitor visitor) {
			visitor.visit(this);
		}
		
	}
	
	public static class GroupNode implements ExpNode {
		
		public List<ExpNode> getExps() {
			return exps;
		}
		
		public void addNode(ExpNode exp) {
			exps.add(exp);
		}

		private final List<ExpNode> exps = new ArrayList<ExpNode>();

		/**
		 * Post-order: every child is visited first and then the group, so for (a b) the visitor
		 * sees a, b, then the group.
		 */
		@Override
		public void accept(ExpressionTreeVisitor visitor) {
			for(ExpNode node : exps) {
				node.accept(visitor);
			}
			visitor.visit(this);			
		}
	}
	
	public static class CompoundNode implements ExpNode {
		private final String operator;
		private final ExpNode lhs;
		private final ExpNode rhs;
		
		public CompoundNode(String operator, ExpNode lhs, ExpNode rhs) {
			this.operator = operator;
			this.lhs = lhs;
			this.rhs = rhs;
		}
		public ExpNode getLhs() {
			return lhs;
		}

		public String getOperator() {
			return operator;
		}

		public ExpNode getRhs() {
			return rhs;
		}

		/**
		 * In-order: for a AND b the visitor sees a, then this node, then b, which matches the
		 * written order of the operator.
		 */
		@Override
		public void accept(ExpressionTreeVisitor visitor) {
			lhs.accept(visitor);
			visitor.visit(this);
			rhs.accept(visitor);
		}

	}
	
	public static class UnaryOperatorNode implements ExpNode {
		private final String op;
		private final ExpNode next;
		
		public ExpNode getNext() {
			return next;
		}

		public String getOp() {
			return op;
		}

		public UnaryOperatorNode(String op, ExpNode next) {
			this.next = next;
			this.op = op;
		}

		/**
		 * Pre-order: the operator is visited before its operand, so -a arrives as this node and
		 * then a.
		 */
		@Override
		public void accept(ExpressionTreeVisitor visitor) {
			visitor.visit(this);
			next.accept(visitor);
		}
	}
	
	public static class NOPNode implements ExpNode {
		@Override
		public void accept(ExpressionTreeVisitor visitor) {
			visitor.visit(this);			
		}
	}
	public static class RootNode implements ExpNode {

		public RootNode(ExpNode ... nodes) {
			this.nodes.addAll(Arrays.asList(nodes));
		}

		public void add(ExpNode node) {
			nodes.add(node);
		}
		
		private final List<ExpNode> nodes = new ArrayList<ExpNode>(4);

		public List<ExpNode> getNodes() {
			return nodes;
		}

		/**
		 * Visits each top-level expression in order and the root last, so a visitor can treat the
		 * root as the end of the query.
		 */
		@Override
		public void accept(ExpressionTreeVisitor visitor) {
			for(ExpNode node : nodes) {
				node.accept(visitor);
			}
			visitor.visit(this);
		}
	}
}
