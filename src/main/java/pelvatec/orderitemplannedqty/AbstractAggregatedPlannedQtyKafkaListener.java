/*
 * Base Kafka consumer for aggregated planned-quantity updates. It subscribes to the versioned
 * topic, parses each message string as a PlannedQtyUpdateDTO and passes it to the subclass hook
 * onAggregatedPlannedQtyUpdate. The hook's Play Either is turned into a Scala Either inside a
 * Scala Future, the form the consumer library's callback returns. Unparseable messages complete at
 * once as MessageNotRecognized. InfiniteRetries supplies a fixed five-second retry delay, and
 * exhaustion throws.
 */
package pelvatec.orderitemplannedqty;

import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;

import n_planning_tool_dtos.orderitemplannedqty.PlannedQtyUpdateDTOs;

import nsp_kafka_interface.kafka.messages.consumer.AutoStartMessageConsumerListener;
import nsp_kafka_interface.kafka.messages.consumer.InfiniteRetries;
import nsp_kafka_interface.kafka.messages.consumer.MessageConsumerFactory;
import nsp_kafka_interface.kafka.messages.consumer.MessageConsumerListenerConfig;
import nsp_kafka_interface.kafka.messages.consumer.MessageNotRecognized$;
import nsp_kafka_interface.kafka.messages.consumer.MessageProcessingFailed;
import nsp_kafka_interface.kafka.messages.consumer.MessageProcessingSuccessful;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import play.libs.F;
import play.libs.Json;

import scala.compat.java8.FutureConverters;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.concurrent.duration.FiniteDuration;
import scala.util.Either;
import scala.util.Left;
import scala.util.Right;

import util.Configurations;

public abstract class AbstractAggregatedPlannedQtyKafkaListener extends AutoStartMessageConsumerListener
        implements InfiniteRetries {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());
    private final static Random RANDOM = new Random();

    public AbstractAggregatedPlannedQtyKafkaListener(MessageConsumerFactory factory) {
        super(factory);
    }

    @Override
    public MessageConsumerListenerConfig listenerConfig() {
        String baseGroupId = AggregatedPlannedQtyUpdateKafkaStream.aggregatedPlannedQtyUpdateKafkaTopic.translated() + "_" +
                Configurations.getString("application-title");
        // Each call draws a new random int, so the instance id differs between calls and between
        // processes. The base group id stays the same for every listener with the same application
        // title.
        String instanceGroupId = baseGroupId + "_" + RANDOM.nextInt();
        return new MessageConsumerListenerConfig(
                AggregatedPlannedQtyUpdateKafkaStream.aggregatedPlannedQtyUpdateKafkaTopic,
                baseGroupId,
                instanceGroupId);
    }

    @Override
    public Future<Either<MessageProcessingFailed, MessageProcessingSuccessful>> onMessageReceived(Object message, ExecutionContext context) {
        PlannedQtyUpdateDTOs.PlannedQtyUpdateDTO plannedQtyUpdateDTO;
        try {
            // The cast and both parse steps sit inside the try, so a non-String payload, malformed
            // JSON or a field mismatch all end in the catch.
            plannedQtyUpdateDTO = Json.fromJson(Json.parse((String) message), PlannedQtyUpdateDTOs.PlannedQtyUpdateDTO.class);
            CompletionStage<Either<MessageProcessingFailed, MessageProcessingSuccessful>> result =
                    onAggregatedPlannedQtyUpdate(plannedQtyUpdateDTO).thenApply(either -> {
                        // Exactly one side is expected to be present. If right is empty,
                        // left.get() is taken, and that throws when left is empty too.
                        if (either.right.isPresent())
                            return Right.apply(either.right.get());
                        return Left.apply(either.left.get());
                    });
            return FutureConverters.toScala(result);
        } catch (Exception e) {
            logger.error("Unable to parse the message as PlannedQtyUpdateDTO due to ", e);
            //not much we can do here, we are not able to parse the message.
            return FutureConverters
                    .toScala(CompletableFuture.completedFuture(Left.apply(MessageNotRecognized$.MODULE$)));
        }
    }

    /**
     * Subclasses complete with right on success or left on failure. A stage that completes
     * exceptionally becomes a failed Scala Future rather than a Left.
     */
    protected abstract CompletionStage<F.Either<MessageProcessingFailed, MessageProcessingSuccessful>> onAggregatedPlannedQtyUpdate(PlannedQtyUpdateDTOs.PlannedQtyUpdateDTO aggregatedPlannedQtyUpdateDTO);

    @Override
    public void onRetriesExhausted() {
        // Throws IllegalStateException with no message.
        throw new IllegalStateException();
    }

    @Override
    public FiniteDuration retryAfter() {
        // The delay is fixed, with no growth between attempts.
        return FiniteDuration.apply(5, TimeUnit.SECONDS);
    }

}
