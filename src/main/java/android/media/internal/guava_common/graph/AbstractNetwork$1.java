/*
 * Presents an AbstractNetwork as a graph. Nodes, node order, direction, self-loop policy and
 * neighbor queries are read from the wrapped network, while incidentEdgeOrder is always unordered
 * and edges depends on whether the network allows parallel edges. The constructor and each public
 * method do not run these bodies directly: each calls a static call* helper. On first use, that
 * helper links a call site through Robolectric's InvokeDynamicSupport, using a special handle to
 * the matching private $$robo$$ body as the target, and then invokes the site exactly. Linked
 * sites, handles and linking errors are kept in the shared Linkage.cells array at one fixed index
 * per helper, and only the first result stored in a cell is reused.
 */
package android.media.internal.guava_common.graph;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/** Graph view of an {@link AbstractNetwork}; each call is dispatched through a Robolectric invokedynamic call site. */
public class AbstractNetwork$1 extends AbstractGraph implements ShadowedObject {
/**
 * Per-instance data returned by the initializing call site. It is set once by $$robo$init and read
 * back by $$robo$getData, and transient keeps it out of Java serialization.
 */
public transient Object __robo_data__;
/**
 * Backing network read by every delegate body except incidentEdgeOrder. The one-argument
 * constructor assigns it before any call is dispatched.
 */
AbstractNetwork network;
 /**
  * The constructor already assigns network before dispatching here, so this body has nothing left
  * to do.
  */
 private void $$robo$$android_media_internal_guava_common_graph_AbstractNetwork_1$__constructor__(AbstractNetwork network) { }
 private final Set $$robo$$android_media_internal_guava_common_graph_AbstractNetwork_1$nodes() { return network.nodes(); }
 /**
  * Chooses the edge set by the network's parallel-edge policy. With parallel edges allowed it uses
  * AbstractGraph's edges(), called through super so it does not re-enter this class's dispatching
  * edges() override. Otherwise it builds a fresh AbstractNetwork$1$1 on this view on each call.
  */
 private final Set $$robo$$android_media_internal_guava_common_graph_AbstractNetwork_1$edges() {
      if (network.allowsParallelEdges()) {
        return super.edges();
      }
      return new AbstractNetwork$1$1(this);
    }
 private final ElementOrder $$robo$$android_media_internal_guava_common_graph_AbstractNetwork_1$nodeOrder() { return network.nodeOrder(); }
 /**
  * Ignores the network and always reports unordered incident edges.
  */
 private final ElementOrder $$robo$$android_media_internal_guava_common_graph_AbstractNetwork_1$incidentEdgeOrder() { return ElementOrder.unordered(); }
 private final boolean $$robo$$android_media_internal_guava_common_graph_AbstractNetwork_1$isDirected() { return network.isDirected(); }
 private final boolean $$robo$$android_media_internal_guava_common_graph_AbstractNetwork_1$allowsSelfLoops() { return network.allowsSelfLoops(); }
 private final Set $$robo$$android_media_internal_guava_common_graph_AbstractNetwork_1$adjacentNodes(Object node) { return network.adjacentNodes(node); }
 private final Set $$robo$$android_media_internal_guava_common_graph_AbstractNetwork_1$predecessors(Object node) { return network.predecessors(node); }
 private final Set $$robo$$android_media_internal_guava_common_graph_AbstractNetwork_1$successors(Object node) { return network.successors(node); }
private void __constructor__(AbstractNetwork network){ $$robo$$android_media_internal_guava_common_graph_AbstractNetwork_1$__constructor__(network); }
 /**
  * Order matters here. network is assigned and the per-instance data is initialized before
  * callConstructor dispatches the body, so code reached through the call site sees both in place.
  */
 AbstractNetwork$1(AbstractNetwork network){ super(); this.network=network; $$robo$init();
AbstractNetwork$1.callConstructor(this, network); }
 @Override public  Set nodes() {return AbstractNetwork$1.callNodes(this);}
 @Override public  Set edges() {return AbstractNetwork$1.callEdges(this);}
 @Override public  ElementOrder nodeOrder() {return AbstractNetwork$1.callNodeOrder(this);}
 @Override public  ElementOrder incidentEdgeOrder() {return AbstractNetwork$1.callIncidentEdgeOrder(this);}
 @Override public  boolean isDirected() {return AbstractNetwork$1.callIsDirected(this);}
 @Override public  boolean allowsSelfLoops() {return AbstractNetwork$1.callAllowsSelfLoops(this);}
 @Override public  Set adjacentNodes(Object node) {return AbstractNetwork$1.callAdjacentNodes(this, node);}
 @Override public  Set predecessors(Object node) {return AbstractNetwork$1.callPredecessors(this, node);}
 @Override public  Set successors(Object node) {return AbstractNetwork$1.callSuccessors(this, node);}
 /**
  * Runs only the data initialization. network stays null and callConstructor is never reached on
  * this path.
  */
 public AbstractNetwork$1(){  $$robo$init();}
/**
 * The null check keeps the first data object on repeat calls instead of calling callInitializing
 * again.
 */
@Override
protected void $$robo$init() {
  if (__robo_data__ == null) {
    __robo_data__ = callInitializing(this);
  }
}
@Override
public Object $$robo$getData() {
  return __robo_data__;
}
 /**
  * Every call* helper has this shape. It reads its cell, and when the cell is empty it links a
  * site with createSite from the bootstrap handle, lookup, name, site type, target handle and an
  * int slot filled with 0, then stores the site with keep. A LinkageError is stored in the cell
  * instead, so later calls rethrow that same error without retrying the link.
  */
 private static final void callConstructor(final AbstractNetwork$1 self, final AbstractNetwork network) {
Linkage result=Linkage.cells.get( 0);
 if (result == null) {
 try {
 result=Linkage.keep( 0,Linkage.createSite(bootstrapHandle(),MethodHandles.lookup(),"__constructor__",constructorType(),constructorHandle(), 0),null);
}catch(LinkageError e){
result=Linkage.keep( 0,null,e);
}
};
// invokeExact needs the static argument types here, (AbstractNetwork$1, AbstractNetwork)void, to
// match the site type exactly. Any throwable from the target is rethrown unchanged by pass.
try{
((CallSite)result.get()).getTarget().invokeExact(self,network);
}catch(Throwable t){
throw Linkage.pass(t);
}
}
 /**
  * Shared by every site except the initializing one and cached in cell 1. failure turns a
  * ReflectiveOperationException from findStatic into a LinkageError, so it is cached and rethrown
  * like other linking errors.
  */
 private static MethodHandle bootstrapHandle(){
Linkage result=Linkage.cells.get( 1);
 if (result == null) {
 try {
 result=Linkage.keep( 1,MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,"bootstrap",bootstrapType()),null);
}catch(ReflectiveOperationException e){
result=Linkage.keep( 1,null,Linkage.failure(e));
}catch(LinkageError e){
result=Linkage.keep( 1,null,e);
}
};
return (MethodHandle)result.get();
}
 private static MethodType bootstrapType(){
// Must match InvokeDynamicSupport.bootstrap exactly: (Lookup, String, MethodType, MethodHandle,
// int) returning CallSite. Otherwise findStatic fails and the failure is cached in cell 1.
final Class<?>[] array=(Class<?>[]) new Class[]{MethodHandles.Lookup.class,String.class,MethodType.class,MethodHandle.class,Integer.TYPE};
return MethodType.methodType(CallSite.class,array);
}
 private static MethodType constructorType(){
// Site type for the constructor, which equals the target handle's type. findSpecial prepends the
// receiver, so (AbstractNetwork)void from networkConstructorType becomes (AbstractNetwork$1,
// AbstractNetwork)void, and createSite checks that the two agree.
final Class<?>[] array=(Class<?>[]) new Class[]{AbstractNetwork$1.class,AbstractNetwork.class};
return MethodType.methodType(Void.TYPE,array);
}
 private static MethodHandle constructorHandle(){
Linkage result=Linkage.cells.get( 2);
 if (result == null) {
 try {
 // findSpecial with this class as the special caller reaches the private body without virtual
 // dispatch. The lookup created in this class has the private access it needs.
 result=Linkage.keep( 2,MethodHandles.lookup().findSpecial(AbstractNetwork$1.class,"$$robo$$android_media_internal_guava_common_graph_AbstractNetwork_1$__constructor__",networkConstructorType(),AbstractNetwork$1.class),null);
}catch(ReflectiveOperationException e){
result=Linkage.keep( 2,null,Linkage.failure(e));
}catch(LinkageError e){
result=Linkage.keep( 2,null,e);
}
};
return (MethodHandle)result.get();
}
 private static MethodType networkConstructorType(){
final Class<?>[] array=(Class<?>[]) new Class[]{AbstractNetwork.class};
return MethodType.methodType(Void.TYPE,array);
}
 /**
  * Same linking pattern on cell 3, with the target handle in cell 4. The site is named nodes and
  * typed by setOfSelfType.
  */
 private static final Set callNodes(final AbstractNetwork$1 self) {
Linkage result=Linkage.cells.get( 3);
 if (result == null) {
 try {
 result=Linkage.keep( 3,Linkage.createSite(bootstrapHandle(),MethodHandles.lookup(),"nodes",setOfSelfType(),nodesHandle(), 0),null);
}catch(LinkageError e){
result=Linkage.keep( 3,null,e);
}
};
try{
return (Set)((CallSite)result.get()).getTarget().invokeExact(self);
}catch(Throwable t){
throw Linkage.pass(t);
}
}
 /**
  * Site type shared by nodes and edges. It is the handle type from noArgSetType once findSpecial
  * adds the receiver: ()Set becomes (AbstractNetwork$1)Set.
  */
 private static MethodType setOfSelfType(){
final Class<?>[] array=(Class<?>[]) new Class[]{AbstractNetwork$1.class};
return MethodType.methodType(Set.class,array);
}
 private static MethodHandle nodesHandle(){
Linkage result=Linkage.cells.get( 4);
 if (result == null) {
 try {
 result=Linkage.keep( 4,MethodHandles.lookup().findSpecial(AbstractNetwork$1.class,"$$robo$$android_media_internal_guava_common_graph_AbstractNetwork_1$nodes",noArgSetType(),AbstractNetwork$1.class),null);
}catch(ReflectiveOperationException e){
result=Linkage.keep( 4,null,Linkage.failure(e));
}catch(LinkageError e){
result=Linkage.keep( 4,null,e);
}
};
return (MethodHandle)result.get();
}
 private static MethodType noArgSetType(){
// Empty parameter list, because findSpecial supplies the receiver parameter.
final Class<?>[] array=(Class<?>[]) new Class[]{};
return MethodType.methodType(Set.class,array);
}
 /**
  * Site in cell 5, target handle in cell 6. Linking happens on the first edges() call, not at
  * construction.
  */
 private static final Set callEdges(final AbstractNetwork$1 self) {
Linkage result=Linkage.cells.get( 5);
 if (result == null) {
 try {
 result=Linkage.keep( 5,Linkage.createSite(bootstrapHandle(),MethodHandles.lookup(),"edges",setOfSelfType(),edgesHandle(), 0),null);
}catch(LinkageError e){
result=Linkage.keep( 5,null,e);
}
};
try{
// The (Set) cast puts Set as the return type in the exact call signature, matching setOfSelfType;
// a different return type would fail with WrongMethodTypeException.
return (Set)((CallSite)result.get()).getTarget().invokeExact(self);
}catch(Throwable t){
throw Linkage.pass(t);
}
}
 private static MethodHandle edgesHandle(){
Linkage result=Linkage.cells.get( 6);
 if (result == null) {
 try {
 result=Linkage.keep( 6,MethodHandles.lookup().findSpecial(AbstractNetwork$1.class,"$$robo$$android_media_internal_guava_common_graph_AbstractNetwork_1$edges",noArgSetType(),AbstractNetwork$1.class),null);
}catch(ReflectiveOperationException e){
result=Linkage.keep( 6,null,Linkage.failure(e));
}catch(LinkageError e){
result=Linkage.keep( 6,null,e);
}
};
return (MethodHandle)result.get();
}
 /**
  * Site in cell 7, handle in cell 8, both typed through the ElementOrder variants of the type
  * helpers.
  */
 private static final ElementOrder callNodeOrder(final AbstractNetwork$1 self) {
Linkage result=Linkage.cells.get( 7);
 if (result == null) {
 try {
 result=Linkage.keep( 7,Linkage.createSite(bootstrapHandle(),MethodHandles.lookup(),"nodeOrder",orderOfSelfType(),nodeOrderHandle(), 0),null);
}catch(LinkageError e){
result=Linkage.keep( 7,null,e);
}
};
try{
return (ElementOrder)((CallSite)result.get()).getTarget().invokeExact(self);
}catch(Throwable t){
throw Linkage.pass(t);
}
}
 /**
  * (AbstractNetwork$1)ElementOrder, shared by nodeOrder and incidentEdgeOrder. It equals
  * noArgOrderType plus the receiver added by findSpecial.
  */
 private static MethodType orderOfSelfType(){
final Class<?>[] array=(Class<?>[]) new Class[]{AbstractNetwork$1.class};
return MethodType.methodType(ElementOrder.class,array);
}
 private static MethodHandle nodeOrderHandle(){
Linkage result=Linkage.cells.get( 8);
 if (result == null) {
 try {
 result=Linkage.keep( 8,MethodHandles.lookup().findSpecial(AbstractNetwork$1.class,"$$robo$$android_media_internal_guava_common_graph_AbstractNetwork_1$nodeOrder",noArgOrderType(),AbstractNetwork$1.class),null);
}catch(ReflectiveOperationException e){
result=Linkage.keep( 8,null,Linkage.failure(e));
}catch(LinkageError e){
result=Linkage.keep( 8,null,e);
}
};
return (MethodHandle)result.get();
}
 private static MethodType noArgOrderType(){
final Class<?>[] array=(Class<?>[]) new Class[]{};
return MethodType.methodType(ElementOrder.class,array);
}
 /**
  * Even though the body returns a constant, this still goes through cells 9 and 10 and the
  * bootstrap like every other member.
  */
 private static final ElementOrder callIncidentEdgeOrder(final AbstractNetwork$1 self) {
Linkage result=Linkage.cells.get( 9);
 if (result == null) {
 try {
 result=Linkage.keep( 9,Linkage.createSite(bootstrapHandle(),MethodHandles.lookup(),"incidentEdgeOrder",orderOfSelfType(),incidentEdgeOrderHandle(), 0),null);
}catch(LinkageError e){
result=Linkage.keep( 9,null,e);
}
};
try{
return (ElementOrder)((CallSite)result.get()).getTarget().invokeExact(self);
}catch(Throwable t){
throw Linkage.pass(t);
}
}
 private static MethodHandle incidentEdgeOrderHandle(){
Linkage result=Linkage.cells.get( 10);
 if (result == null) {
 try {
 result=Linkage.keep( 10,MethodHandles.lookup().findSpecial(AbstractNetwork$1.class,"$$robo$$android_media_internal_guava_common_graph_AbstractNetwork_1$incidentEdgeOrder",noArgOrderType(),AbstractNetwork$1.class),null);
}catch(ReflectiveOperationException e){
result=Linkage.keep( 10,null,Linkage.failure(e));
}catch(LinkageError e){
result=Linkage.keep( 10,null,e);
}
};
return (MethodHandle)result.get();
}
 /**
  * Site in cell 11, handle in cell 12. allowsSelfLoops repeats the pattern in cells 13 and 14 with
  * the same site type.
  */
 private static final boolean callIsDirected(final AbstractNetwork$1 self) {
Linkage result=Linkage.cells.get( 11);
 if (result == null) {
 try {
 result=Linkage.keep( 11,Linkage.createSite(bootstrapHandle(),MethodHandles.lookup(),"isDirected",booleanOfSelfType(),isDirectedHandle(), 0),null);
}catch(LinkageError e){
result=Linkage.keep( 11,null,e);
}
};
try{
// The (boolean) cast makes the exact signature return primitive boolean, matching Boolean.TYPE in
// booleanOfSelfType; a boxed Boolean would not match.
return (boolean)((CallSite)result.get()).getTarget().invokeExact(self);
}catch(Throwable t){
throw Linkage.pass(t);
}
}
 private static MethodType booleanOfSelfType(){
final Class<?>[] array=(Class<?>[]) new Class[]{AbstractNetwork$1.class};
return MethodType.methodType(Boolean.TYPE,array);
}
 private static MethodHandle isDirectedHandle(){
Linkage result=Linkage.cells.get( 12);
 if (result == null) {
 try {
 result=Linkage.keep( 12,MethodHandles.lookup().findSpecial(AbstractNetwork$1.class,"$$robo$$android_media_internal_guava_common_graph_AbstractNetwork_1$isDirected",noArgBooleanType(),AbstractNetwork$1.class),null);
}catch(ReflectiveOperationException e){
result=Linkage.keep( 12,null,Linkage.failure(e));
}catch(LinkageError e){
result=Linkage.keep( 12,null,e);
}
};
return (MethodHandle)result.get();
}
 private static MethodType noArgBooleanType(){
final Class<?>[] array=(Class<?>[]) new Class[]{};
return MethodType.methodType(Boolean.TYPE,array);
}
 private static final boolean callAllowsSelfLoops(final AbstractNetwork$1 self) {
Linkage result=Linkage.cells.get( 13);
 if (result == null) {
 try {
 result=Linkage.keep( 13,Linkage.createSite(bootstrapHandle(),MethodHandles.lookup(),"allowsSelfLoops",booleanOfSelfType(),allowsSelfLoopsHandle(), 0),null);
}catch(LinkageError e){
result=Linkage.keep( 13,null,e);
}
};
try{
return (boolean)((CallSite)result.get()).getTarget().invokeExact(self);
}catch(Throwable t){
throw Linkage.pass(t);
}
}
 private static MethodHandle allowsSelfLoopsHandle(){
Linkage result=Linkage.cells.get( 14);
 if (result == null) {
 try {
 result=Linkage.keep( 14,MethodHandles.lookup().findSpecial(AbstractNetwork$1.class,"$$robo$$android_media_internal_guava_common_graph_AbstractNetwork_1$allowsSelfLoops",noArgBooleanType(),AbstractNetwork$1.class),null);
}catch(ReflectiveOperationException e){
result=Linkage.keep( 14,null,Linkage.failure(e));
}catch(LinkageError e){
result=Linkage.keep( 14,null,e);
}
};
return (MethodHandle)result.get();
}
 /**
  * Site in cell 15, handle in cell 16. node passes through as Object with no check, so null or
  * unknown nodes are handled, or rejected, by the network.
  */
 private static final Set callAdjacentNodes(final AbstractNetwork$1 self,final Object node) {
Linkage result=Linkage.cells.get( 15);
 if (result == null) {
 try {
 result=Linkage.keep( 15,Linkage.createSite(bootstrapHandle(),MethodHandles.lookup(),"adjacentNodes",setOfSelfAndObjectType(),adjacentNodesHandle(), 0),null);
}catch(LinkageError e){
result=Linkage.keep( 15,null,e);
}
};
try{
return (Set)((CallSite)result.get()).getTarget().invokeExact(self,node);
}catch(Throwable t){
throw Linkage.pass(t);
}
}
 /**
  * (AbstractNetwork$1, Object)Set, shared by adjacentNodes, predecessors and successors. It is
  * setOfObjectType with the receiver prepended.
  */
 private static MethodType setOfSelfAndObjectType(){
final Class<?>[] array=(Class<?>[]) new Class[]{AbstractNetwork$1.class,Object.class};
return MethodType.methodType(Set.class,array);
}
 private static MethodHandle adjacentNodesHandle(){
Linkage result=Linkage.cells.get( 16);
 if (result == null) {
 try {
 result=Linkage.keep( 16,MethodHandles.lookup().findSpecial(AbstractNetwork$1.class,"$$robo$$android_media_internal_guava_common_graph_AbstractNetwork_1$adjacentNodes",setOfObjectType(),AbstractNetwork$1.class),null);
}catch(ReflectiveOperationException e){
result=Linkage.keep( 16,null,Linkage.failure(e));
}catch(LinkageError e){
result=Linkage.keep( 16,null,e);
}
};
return (MethodHandle)result.get();
}
 private static MethodType setOfObjectType(){
final Class<?>[] array=(Class<?>[]) new Class[]{Object.class};
return MethodType.methodType(Set.class,array);
}
 /**
  * Site in cell 17, handle in cell 18.
  */
 private static final Set callPredecessors(final AbstractNetwork$1 self,final Object node) {
Linkage result=Linkage.cells.get( 17);
 if (result == null) {
 try {
 result=Linkage.keep( 17,Linkage.createSite(bootstrapHandle(),MethodHandles.lookup(),"predecessors",setOfSelfAndObjectType(),predecessorsHandle(), 0),null);
}catch(LinkageError e){
result=Linkage.keep( 17,null,e);
}
};
try{
return (Set)((CallSite)result.get()).getTarget().invokeExact(self,node);
}catch(Throwable t){
throw Linkage.pass(t);
}
}
 private static MethodHandle predecessorsHandle(){
Linkage result=Linkage.cells.get( 18);
 if (result == null) {
 try {
 result=Linkage.keep( 18,MethodHandles.lookup().findSpecial(AbstractNetwork$1.class,"$$robo$$android_media_internal_guava_common_graph_AbstractNetwork_1$predecessors",setOfObjectType(),AbstractNetwork$1.class),null);
}catch(ReflectiveOperationException e){
result=Linkage.keep( 18,null,Linkage.failure(e));
}catch(LinkageError e){
result=Linkage.keep( 18,null,e);
}
};
return (MethodHandle)result.get();
}
 /**
  * Site in cell 19, handle in cell 20.
  */
 private static final Set callSuccessors(final AbstractNetwork$1 self,final Object node) {
Linkage result=Linkage.cells.get( 19);
 if (result == null) {
 try {
 result=Linkage.keep( 19,Linkage.createSite(bootstrapHandle(),MethodHandles.lookup(),"successors",setOfSelfAndObjectType(),successorsHandle(), 0),null);
}catch(LinkageError e){
result=Linkage.keep( 19,null,e);
}
};
try{
return (Set)((CallSite)result.get()).getTarget().invokeExact(self,node);
}catch(Throwable t){
throw Linkage.pass(t);
}
}
 private static MethodHandle successorsHandle(){
Linkage result=Linkage.cells.get( 20);
 if (result == null) {
 try {
 result=Linkage.keep( 20,MethodHandles.lookup().findSpecial(AbstractNetwork$1.class,"$$robo$$android_media_internal_guava_common_graph_AbstractNetwork_1$successors",setOfObjectType(),AbstractNetwork$1.class),null);
}catch(ReflectiveOperationException e){
result=Linkage.keep( 20,null,Linkage.failure(e));
}catch(LinkageError e){
result=Linkage.keep( 20,null,e);
}
};
return (MethodHandle)result.get();
}
 /**
  * Links through bootstrapInit with only lookup, name and type, and no target handle or int.
  * createSite's type check still works because arguments[2] is the type. The cell is 21, and the
  * result becomes __robo_data__.
  */
 private static final Object callInitializing(final AbstractNetwork$1 self) {
Linkage result=Linkage.cells.get( 21);
 if (result == null) {
 try {
 result=Linkage.keep( 21,Linkage.createSite(bootstrapInitHandle(),MethodHandles.lookup(),"initializing",objectOfSelfType()),null);
}catch(LinkageError e){
result=Linkage.keep( 21,null,e);
}
};
try{
return (Object)((CallSite)result.get()).getTarget().invokeExact(self);
}catch(Throwable t){
throw Linkage.pass(t);
}
}
 /**
  * Cell 22. Its lookup uses the three-parameter signature from bootstrapInitType, not
  * bootstrapType.
  */
 private static MethodHandle bootstrapInitHandle(){
Linkage result=Linkage.cells.get( 22);
 if (result == null) {
 try {
 result=Linkage.keep( 22,MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,"bootstrapInit",bootstrapInitType()),null);
}catch(ReflectiveOperationException e){
result=Linkage.keep( 22,null,Linkage.failure(e));
}catch(LinkageError e){
result=Linkage.keep( 22,null,e);
}
};
return (MethodHandle)result.get();
}
 private static MethodType bootstrapInitType(){
final Class<?>[] array=(Class<?>[]) new Class[]{MethodHandles.Lookup.class,String.class,MethodType.class};
return MethodType.methodType(CallSite.class,array);
}
 private static MethodType objectOfSelfType(){
final Class<?>[] array=(Class<?>[]) new Class[]{AbstractNetwork$1.class};
return MethodType.methodType(Object.class,array);
}
 /** Caches each linked call site or handle, or the error from linking it, in its own cell. */
 private static final class Linkage{
/**
 * Holds 23 cells, and indices 0 to 22 each belong to exactly one helper. A new helper needs an
 * unused index and a larger array; otherwise it would share a cached site or get would throw
 * IndexOutOfBoundsException.
 */
public static final AtomicReferenceArray<Linkage> cells=new AtomicReferenceArray(23);
public final Object value;
public final LinkageError error;
/**
 * Callers pass either a linked value with a null error or a null value with the error.
 */
public Linkage(final Object value,final LinkageError error){
super();
this.value=value;
this.error=error;
}
/**
 * compareAndSet fills only an empty cell, and the cell is then read back. When two threads link at
 * once, both use whichever entry landed first, whether their own attempt succeeded or failed.
 */
public static Linkage keep(final int i,final Object ref,final LinkageError t){
cells.compareAndSet(i,null,new Linkage(ref,t));
return cells.get(i);
}
/**
 * A cached error is thrown again on every call, always as the same instance.
 */
public Object get(){
if(error!=null){
throw error;
}
else {
return value;
}
}
/**
 * The WrongMethodTypeException and ClassCastException below are not Errors, so the final catch
 * wraps them in BootstrapMethodError. That is a LinkageError, which the call* helpers catch and
 * cache. Errors thrown by the bootstrap itself pass through unwrapped.
 */
public static Object createSite(final MethodHandle bootstrap,final Object... arguments){
try{
final Object callSite=bootstrap.invokeWithArguments(arguments);
if(callSite instanceof CallSite){
// arguments[2] is the requested MethodType, since they arrive as lookup, name, type, handle,
// int. A site whose target has another type would only fail later at invokeExact, so it is
// rejected here.
if(!((CallSite)callSite).getTarget().type().equals(arguments[2])){
throw new WrongMethodTypeException();
}
}
else {
throw new ClassCastException();
}
return callSite;
}
catch(Error error){
throw error;
}
catch(Throwable t){
throw new BootstrapMethodError(t);
}
}
public static Object createConstant(final MethodHandle bootstrap,final Object... arguments){
try{
// Rejects a bootstrap with fewer than two parameters or a first parameter other than Lookup. The
// BootstrapMethodError here has no cause and is rethrown by the Error catch unwrapped.
if(bootstrap.type().parameterCount()<2||bootstrap.type().parameterType(0)!=MethodHandles.Lookup.class){
throw new BootstrapMethodError();
}
// The identity handle for the class in arguments[2] converts the bootstrap result to that type. A
// mismatch throws here and is wrapped as BootstrapMethodError.
return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
}
catch(Error error){
throw error;
}
catch(Throwable t){
throw new BootstrapMethodError(t);
}
}
/**
 * Maps reflection failures to matching linkage errors. For example, NoSuchMethodException("m")
 * becomes NoSuchMethodError("m"), and IllegalAccessException becomes IllegalAccessError. Any other
 * kind becomes IncompatibleClassChangeError, and a cause that is already a LinkageError is
 * returned as it is.
 */
public static LinkageError failure(final ReflectiveOperationException ex){
if(ex.getCause()instanceof LinkageError){
return(LinkageError)ex.getCause();
}
LinkageError linkageError=new IncompatibleClassChangeError(ex.getMessage());
if(ex instanceof IllegalAccessException){
linkageError=new IllegalAccessError(ex.getMessage());
}
if(ex instanceof NoSuchMethodException){
linkageError=new NoSuchMethodError(ex.getMessage());
}
if(ex instanceof NoSuchFieldException){
linkageError=new NoSuchFieldError(ex.getMessage());
}
// The new error's cause is the exception's own cause when it has one, otherwise the exception
// itself, so the reflective failure stays in the trace.
linkageError.initCause((ex.getCause()==null)?ex:ex.getCause());
return linkageError;
}
/**
 * Declared to return RuntimeException so callers can write throw Linkage.pass(t). The compiler
 * then treats each catch block as ending the method, which helpers that return a value need.
 */
public static<T extends Throwable> RuntimeException pass(final Throwable t)throws T{
// This always throws. The cast to T is erased, so checked throwables from invokeExact escape
// unwrapped, and the callers' throw of the result is never reached.
throw(T)t;
}
}
}
