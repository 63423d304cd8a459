// The transport library's event store under its second name (eventstore.EventStore): the stand-in persistence.EventStore.
package eventstore

typealias EventStore = persistence.EventStore
