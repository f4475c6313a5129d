package pelvatec.orderitemplannedqty;

import nsp_kafka_interface.kafka.messages.KafkaObjects;

import scala.Option;

/**
 * Holds the single versioned topic, planned-qty-update at version 1, that the planned-quantity
 * listener subscribes to.
 */
public interface AggregatedPlannedQtyUpdateKafkaStream {

    KafkaObjects.VersionedTopic aggregatedPlannedQtyUpdateKafkaTopic =
            new KafkaObjects.VersionedTopic("planned-qty-update", Option.apply(1));
}
